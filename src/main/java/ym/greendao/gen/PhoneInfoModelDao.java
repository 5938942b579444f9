/*
 * Maps PhoneInfoModel objects to rows of PHONE_INFO_MODEL. The ordinals in Properties fix each
 * field's column position. The bind methods write an entity into a statement in that order, and
 * the read methods turn a cursor row back into an entity. The row id is the key: a null id lets
 * SQLite choose one, which is then written back into the entity after insert. Grade is the only
 * column declared NOT NULL and the only one read as a plain int.
 */
package ym.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ym.ggcrm.model.entry.PhoneInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PHONE_INFO_MODEL".
*/
public class PhoneInfoModelDao extends AbstractDao<PhoneInfoModel, Long> {

    public static final String TABLENAME = "PHONE_INFO_MODEL";

    /**
     * Properties of entity PhoneInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the column order in createTable and the cursor offsets read below,
         * so adding a column means changing all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property RealName = new Property(2, String.class, "realName", false, "REAL_NAME");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property CallTime = new Property(4, String.class, "callTime", false, "CALL_TIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        /**
         * Typed as the primitive int, so an entity always has a grade, which lets the column be
         * NOT NULL.
         */
        public final static Property Grade = new Property(6, int.class, "grade", false, "GRADE");
    }


    public PhoneInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public PhoneInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_INFO_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"REAL_NAME\" TEXT," + // 2: realName
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"CALL_TIME\" TEXT," + // 4: callTime
                "\"TYPE\" TEXT," + // 5: type
                "\"GRADE\" INTEGER NOT NULL );"); // 6: grade
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneInfoModel entity) {
        // Clears the previous entity's values first, so a field skipped below because it is null
        // is bound as SQL NULL rather than keeping an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one more than the Properties ordinal: id goes to 1 and
            // grade to 7. An unbound id stays NULL, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        // Needs no null check because getGrade returns a primitive.
        stmt.bindLong(7, entity.getGrade());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneInfoModel entity) {
        // Does the same binding as the method above, for the plain Android statement type. The two
        // must bind identically, or rows would be stored differently depending on which statement
        // type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindString(5, callTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getGrade());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and each column is read
        // at offset plus its ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PhoneInfoModel readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, so a mobile stored as NULL reads back as null,
        // not as an empty string.
        PhoneInfoModel entity = new PhoneInfoModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // callTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.getInt(offset + 6) // grade
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneInfoModel entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without an isNull check because the column is NOT NULL.
        entity.setGrade(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PhoneInfoModel entity, long rowId) {
        // Receives the id SQLite chose during the insert. For example, an entity inserted with a
        // null id and stored as row 5 afterwards has getId() == 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PhoneInfoModel entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneInfoModel entity) {
        // True once the entity has an id, whether the caller set it or it was written back after
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
