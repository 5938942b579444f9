/*
 * Holds one DAO per entity, here for DayPhoneModel and PhoneInfoModel, on a single database. The
 * constructor clones each DAO's config from the supplied map and gives the clone an identity scope
 * of the requested type. It then builds each DAO on its config and registers it under its entity
 * class. clear() empties both identity scopes, dropping cached entity instances without touching
 * stored rows.
 */
package ym.greendao.gen;

import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.model.entry.PhoneInfoModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dayPhoneModelDaoConfig;
    private final DaoConfig phoneInfoModelDaoConfig;

    private final DayPhoneModelDao dayPhoneModelDao;
    private final PhoneInfoModelDao phoneInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session rather than shared
        // through the map. The map must hold an entry for each DAO class, or get returns null.
        dayPhoneModelDaoConfig = daoConfigMap.get(DayPhoneModelDao.class).clone();
        dayPhoneModelDaoConfig.initIdentityScope(type);

        phoneInfoModelDaoConfig = daoConfigMap.get(PhoneInfoModelDao.class).clone();
        phoneInfoModelDaoConfig.initIdentityScope(type);

        dayPhoneModelDao = new DayPhoneModelDao(dayPhoneModelDaoConfig, this);
        phoneInfoModelDao = new PhoneInfoModelDao(phoneInfoModelDaoConfig, this);

        // Registration lets the generic session methods find the right DAO from an entity's class.
        registerDao(DayPhoneModel.class, dayPhoneModelDao);
        registerDao(PhoneInfoModel.class, phoneInfoModelDao);
    }
    
    public void clear() {
        dayPhoneModelDaoConfig.clearIdentityScope();
        phoneInfoModelDaoConfig.clearIdentityScope();
    }

    public DayPhoneModelDao getDayPhoneModelDao() {
        return dayPhoneModelDao;
    }

    public PhoneInfoModelDao getPhoneInfoModelDao() {
        return phoneInfoModelDao;
    }

}
