/*
 * Reads one integer from a row-count query, packaged as a Callable for a coroutine runner.
 * dispatchCall branches on the selector's remainder against a runtime value, and rethrows
 * exceptions unchanged. The cursor is closed and the query released in a finally whatever the
 * outcome.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import support.ConstantProvider;

public class MedicationDataDao_Impl$7 implements Callable<Integer> {

    public final MedicationDataDao_Impl dao;

    /**
     * This query is bound elsewhere and released here after a single run, so the callable is
     * single-use.
     */
    public final RoomSQLiteQuery statement;

    public MedicationDataDao_Impl$7(final MedicationDataDao_Impl dao,
                             final RoomSQLiteQuery _argStatement) {
        this.dao = dao;
        this.statement = _argStatement;
    }

    @Override
    @NonNull
    public Integer call() throws Exception {
        return (Integer) dispatchCall(95256);
    }

    private Object dispatchCall(int i, Object... os) {
        try {
            int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
            switch (scheme) {
                case 1:
                    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
                    try {
                        final Integer _result;
                        // Only the first row is read. An empty result gives null rather than 0, so
                        // callers of getCountOfRecord must handle a null Integer.
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            // Column 0 is read by position, not by name. A NULL value there also
                            // yields null, while any other value is boxed, for example 12 becomes
                            // Integer 12.
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // Closing the cursor first and then releasing the query lets Room reuse
                        // the query object, so the query must not be used after this.
                        _cursor.close();
                        statement.release();
                    }
                // This branch runs the query only by re-entering through callInner with a
                // different selector.
                case 360:
                    return callInner();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public Integer callInner() throws Exception {
        return (Integer) dispatchCall(147617);
    }

    public Object dispatch(int selector, Object... args) {
        return dispatchCall(selector, args);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
