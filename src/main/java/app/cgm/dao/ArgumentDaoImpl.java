/*
 * Reads and writes the arguments table through the RoomDatabase passed in, with one row looked up
 * per device serial. The constructor compiles the insert adapter and the two delete statements
 * once, and each call then binds and runs them. Every write runs in its own transaction, which
 * commits only after setTransactionSuccessful. Every method first asserts that it is not running
 * inside a suspending Room transaction.
 */
package app.cgm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.ArgumentEntity;

/** Room implementation of ArgumentDao (table arguments), in the pattern of the other DAO implementations. */
public final class ArgumentDaoImpl implements ArgumentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ArgumentEntity> __insertionAdapterOfArgumentEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySerial;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ArgumentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArgumentEntity = new EntityInsertionAdapter<ArgumentEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides on the primary key or a unique constraint
                // replaces the existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `arguments` (`idx`,`device_serial`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArgumentEntity value) {
                // Bind indices 1 to 3 follow the column order in createQuery. A null field is
                // bound as SQL NULL rather than skipped.
                if (value.id == null) stmt.bindNull(1); else stmt.bindLong(1, value.id);
                if (value.deviceSerial == null) stmt.bindNull(2); else stmt.bindString(2, value.deviceSerial);
                if (value.data == null) stmt.bindNull(3); else stmt.bindBlob(3, value.data);
            }
        };
        this.__preparedStmtOfDeleteBySerial = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM arguments WHERE device_serial = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM arguments";
            }
        };
    }

    @Override
    public ArgumentEntity getArgument(final String serial) {
        final String _sql = "SELECT * FROM arguments WHERE device_serial = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null serial binds NULL, and "device_serial = NULL" never matches, so the method then
        // returns null.
        if (serial == null) _statement.bindNull(1); else _statement.bindString(1, serial);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means there is no
        // cancellation signal. The cursor therefore has to be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
            final int _cursorIndexOfDeviceSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // This stays null when no row matches, so callers must handle a null result.
            ArgumentEntity _result = null;
            if (_cursor.moveToFirst()) {
                _result = new ArgumentEntity();
                _result.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
                _result.deviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial);
                _result.data = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getBlob(_cursorIndexOfData);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void saveArgument(final ArgumentEntity argument) {
        __db.assertNotSuspendingTransaction();
        // The insert runs inside a transaction, so a failed bind or insert rolls back and leaves
        // the old row in place.
        __db.beginTransaction();
        try {
            __insertionAdapterOfArgumentEntity.insert(argument);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so the transaction always ends with a commit or a
            // rollback.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBySerial(final String serial) {
        __db.assertNotSuspendingTransaction();
        // The shared compiled DELETE is borrowed here and must be handed back with release when
        // done.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySerial.acquire();
        if (serial == null) _stmt.bindNull(1); else _stmt.bindString(1, serial);
        try {
            // beginTransaction sits inside the outer try, so the statement is released even if
            // starting the transaction throws.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteBySerial.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
