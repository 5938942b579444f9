/*
 * Maps DayPhoneModel objects to the DAY_PHONE_MODEL table, which has two nullable text columns,
 * mobile and day date, and no primary key. Writes go through bindValues and reads through
 * readEntity, both using the same column order. The key type is Void, so readKey and getKey return
 * null, and hasKey reports false for every entity.
 */
package ym.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ym.ggcrm.model.entry.DayPhoneModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DAY_PHONE_MODEL".
*/
public class DayPhoneModelDao extends AbstractDao<DayPhoneModel, Void> {

    public static final String TABLENAME = "DAY_PHONE_MODEL";

    /**
     * Properties of entity DayPhoneModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. It matches the column's position in the
         * CREATE TABLE statement and the cursor offsets used in readEntity.
         */
        public final static Property Mobile = new Property(0, String.class, "mobile", false, "MOBILE");
        public final static Property DayDate = new Property(1, String.class, "dayDate", false, "DAY_DATE");
    }


    public DayPhoneModelDao(DaoConfig config) {
        super(config);
    }
    
    public DayPhoneModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "DAY_PHONE_MODEL",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_PHONE_MODEL\" (" +
                "\"MOBILE\" TEXT," + // 0: mobile
                "\"DAY_DATE\" TEXT);"); // 1: dayDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_PHONE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayPhoneModel entity) {
        // Clearing comes first because a null field skips its bind. If the statement is reused,
        // the previous entity's value would otherwise stay bound; a cleared parameter is written
        // as SQL NULL.
        stmt.clearBindings();
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            // Bind indexes are 1-based, while the cursor reads below are 0-based plus offset.
            stmt.bindString(1, mobile);
        }
 
        String dayDate = entity.getDayDate();
        if (dayDate != null) {
            stmt.bindString(2, dayDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayPhoneModel entity) {
        // Same binding as the Database overload, done on a raw Android SQLiteStatement.
        stmt.clearBindings();
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }
 
        String dayDate = entity.getDayDate();
        if (dayDate != null) {
            stmt.bindString(2, dayDate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DayPhoneModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, mobile comes from
        // column 3 and dayDate from column 4, and a NULL column becomes a null field.
        DayPhoneModel entity = new DayPhoneModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mobile
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dayDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayPhoneModel entity, int offset) {
        // Fills an existing instance in place, using the same column layout as the constructor
        // form.
        entity.setMobile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDayDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DayPhoneModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DayPhoneModel entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DayPhoneModel entity) {
        // False for every entity, since none carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
