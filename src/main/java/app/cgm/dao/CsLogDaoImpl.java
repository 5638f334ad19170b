/*
 * Implements the csLog DAO on Room's runtime helpers. The constructor builds one insertion adapter
 * and two shared delete statements over the given database, and each call reuses them. insert and
 * both deletes each run in their own transaction, which is marked successful only if the statement
 * returns without throwing. getLogs runs a pooled query and maps each row to a CSLog.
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

import com.albemex.airsdk.interfaces.CareSensAirCSData;

import java.util.ArrayList;
import java.util.List;

import app.cache.entity.CsLogEntity;

/** Room implementation of CsLogDao (table csLog), in the pattern of the other DAO implementations. */
public final class CsLogDaoImpl implements CsLogDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CsLogEntity> __insertionAdapterOfCsLogEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CsLogDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCsLogEntity = new EntityInsertionAdapter<CsLogEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `csLog` (`index`,`log_type`,`event_at`,`title`,`body`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CsLogEntity value) {
                stmt.bindLong(1, 0);
                // Parameter positions follow the column order in createQuery, and null fields are
                // bound as SQL NULL.
                if (value.logType == null) stmt.bindNull(2); else stmt.bindString(2, value.logType);
                if (value.eventAt == null) stmt.bindNull(3); else stmt.bindLong(3, value.eventAt);
                if (value.title == null) stmt.bindNull(4); else stmt.bindString(4, value.title);
                if (value.body == null) stmt.bindNull(5); else stmt.bindString(5, value.body);
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM csLog WHERE event_at < ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM csLog";
            }
        };
    }

    @Override
    public void insert(final CsLogEntity log) {
        // Each method checks that it is not called inside a suspending transaction before it
        // touches the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // row back.
            __insertionAdapterOfCsLogEntity.insert(log);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CareSensAirCSData.CSLog> getLogs(final Long start, final Long end) {
        final String _sql = "SELECT log_type, event_at, title, body FROM csLog WHERE event_at >= ? AND event_at <= ? ORDER BY event_at ASC";
        // The statement is borrowed from Room's pool with two parameters, and the finally block
        // returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null bound is bound as NULL, and the comparison with NULL is never true in SQL, so the
        // result is empty. For example, start 100 and end 200 return the rows with event_at from
        // 100 through 200 inclusive, oldest first.
        if (start == null) _statement.bindNull(1); else _statement.bindLong(1, start);
        if (end == null) _statement.bindNull(2); else _statement.bindLong(2, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These lookups throw if the cursor lacks the column, so the SELECT list must keep
            // these four names.
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfEventAt = CursorUtil.getColumnIndexOrThrow(_cursor, "event_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            // The cursor's row count sizes the list up front.
            final List<CareSensAirCSData.CSLog> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CareSensAirCSData.CSLog _item = new CareSensAirCSData.CSLog();
                // Null columns stay null on the item instead of taking the getter's default.
                _item.logType = _cursor.isNull(_cursorIndexOfLogType) ? null : _cursor.getString(_cursorIndexOfLogType);
                _item.eventAt = _cursor.isNull(_cursorIndexOfEventAt) ? null : _cursor.getLong(_cursorIndexOfEventAt);
                _item.title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                _item.body = _cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteBefore(final Long time) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in the outer finally even when the transaction throws,
        // so the next call can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        // A null time binds NULL, which matches no rows, so nothing is deleted.
        if (time == null) _stmt.bindNull(1); else _stmt.bindLong(1, time);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // This follows the same acquire, transaction and release pattern as deleteBefore, with no
        // parameter, and removes every row.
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
