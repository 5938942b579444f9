/*
 * Exercises the greenDAO tables for the day phone cache and for call records. Before each test,
 * setUp opens a new session on "test.db" through DevOpenHelper. One test stores, reloads and
 * clears day rows the way the cache check does. The other marks pending records as uploaded and
 * reads one back by its key.
 */
package ym.greendao.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.model.entry.PhoneInfoModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayPhoneModelDaoTest {

    private DaoSession session;

    @Before
    public void setUp() {
        DaoMaster.DevOpenHelper helper =
                new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    @Test
    public void dayCacheIsStoredLoadedAndClearedWhenItsDayIsOver() {
        DayPhoneModelDao dao = session.getDayPhoneModelDao();
        dao.insert(new DayPhoneModel("13800000001", "2026-12-11"));
        dao.insert(new DayPhoneModel("13800000002", "2026-12-11"));

        List<DayPhoneModel> rows = dao.loadAll();
        assertEquals(2, rows.size());
        assertEquals("13800000001", rows.get(0).getMobile());

        // As SplashActivity.initEvent: the first row's date decides whether the cache is stale.
        if (!rows.get(0).getDayDate().equals("2026-12-12")) {
            // The first row's date, 2026-12-11, differs from 2026-12-12, so this runs and nothing
            // is left.
            dao.deleteAll();
        }
        assertTrue(dao.loadAll().isEmpty());
    }

    @Test
    public void pendingCallRecordsAreMarkedUploadedByKey() {
        PhoneInfoModelDao dao = session.getPhoneInfoModelDao();
        PhoneInfoModel record = new PhoneInfoModel();
        record.setMobile("13800000003");
        record.setType("0");
        dao.insert(record);

        // As MainActivity.onSaveSuccess: the rows of type "0" are updated to "1" through their key.
        for (PhoneInfoModel pending : dao.queryBuilder()
                .where(PhoneInfoModelDao.Properties.Type.eq("0")).list()) {
            pending.setType("1");
            dao.update(pending);
        }
        // Clearing the identity scope makes load read the row from the database, not the object
        // already changed in memory, so the check proves update wrote it.
        session.clear();
        assertEquals("1", dao.load(record.getId()).getType());
    }
}
