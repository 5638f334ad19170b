/*
 * Deletes rows from the debug_data table through Room, either every row or only those of one
 * device serial. Each SharedSQLiteStatement builds its SQL from createQuery, is handed out by
 * acquire and is reused across calls, so it must come back through release. Both delete methods
 * keep the same order: check that no suspending transaction is open, acquire, bind, begin a
 * transaction, execute, mark it successful, then end it and release in finally. All three
 * statements and every transaction run on the one database passed to the constructor.
 */
package app.cgm.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.DebugDataEntity;

/**
 * Room DAO for debug_data that only deletes. Each delete reuses one compiled shared statement and
 * runs in its own transaction.
 */
public final class DebugDataDaoImpl implements DebugDataDao {
    /**
     * The database all statements are bound to and on which each delete opens and ends its
     * transaction.
     */
    public final RoomDatabase database;
    /**
     * Has one placeholder, the serial. Because the compiled statement is reused, each call binds
     * index 1 again before executing, replacing the previous caller's value.
     */
    public final SharedSQLiteStatement deleteBySerialStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds statement objects and runs no SQL. Nothing is deleted until one of the delete
     * methods acquires a statement.
     */
    public DebugDataDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        // The insertion adapter is built but never kept; this DAO only deletes.
        new EntityInsertionAdapter<DebugDataEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement stmt, DebugDataEntity dbgData) {
                stmt.bindNull(1); // idx
                stmt.bindString(2, "");
                stmt.bindString(3, "");
                stmt.bindString(4, "");
                stmt.bindString(5, "");
                stmt.bindString(6, "");
                stmt.bindString(7, "");
                stmt.bindString(8, "");
                stmt.bindString(9, "");
                stmt.bindString(10, "");
                stmt.bindString(11, "");
                stmt.bindString(12, "");
                stmt.bindString(13, "");
                stmt.bindString(14, "");
                stmt.bindString(15, "");
                stmt.bindString(16, "");
                stmt.bindString(17, "");
                stmt.bindString(18, "");
                stmt.bindString(19, "");
                stmt.bindString(20, "");
                stmt.bindString(21, "");
                stmt.bindString(22, "");
                stmt.bindString(23, "");
                stmt.bindString(24, "");
                stmt.bindString(25, "");
                stmt.bindString(26, "");
                stmt.bindString(27, "");
                stmt.bindString(28, "");
                stmt.bindString(29, "");
                stmt.bindString(30, "");
                stmt.bindString(31, "");
                stmt.bindString(32, "");
                stmt.bindString(33, "");
                stmt.bindString(34, "");
                stmt.bindString(35, "");
                stmt.bindString(36, "");
                stmt.bindString(37, "");
                stmt.bindString(38, "");
                stmt.bindString(39, "");
                stmt.bindString(40, "");
                stmt.bindString(41, "");
                stmt.bindString(42, "");
                stmt.bindString(43, "");
                stmt.bindString(44, "");
                stmt.bindString(45, "");
                stmt.bindString(46, "");
                stmt.bindString(47, "");
                stmt.bindString(48, "");
                stmt.bindString(49, "");
                stmt.bindString(50, "");
                stmt.bindString(51, "");
                stmt.bindString(52, "");
                stmt.bindString(53, "");
                stmt.bindString(54, "");
                stmt.bindString(55, "");
                stmt.bindString(56, "");
                stmt.bindString(57, "");
                stmt.bindString(58, "");
                stmt.bindString(59, "");
            }

            @Override
            public String createQuery() {
                // The 59 columns here match bind indices 1 to 59 by position. A column added or
                // moved here needs a bind call at the same index.
                return "INSERT OR REPLACE INTO `debug_data` (`idx`,`device_serial`,`seq_number`,`current`,`outlier_removed_current`,`loess_current`,`mov_median_current`,`sg_current`,`filtered_current1_min`,`filtered_current_avg`,`iir_current`,`current_intercept`,`alpha`,`e_isf`,`e_plasma`,`e_v`,`result_e_bg`,`error_code1`,`error_code2`,`error_code34`,`error_code5`,`error_code6`,`mean_y`,`mean_bg`,`alpha_in_arr`,`trendrate`,`smooth_seq`,`smooth_e_bg`,`smooth_f_rep`,`err1_i_sse_d_mean`,`err1_is_contact_bad`,`err1_current_avg_diff`,`err1_th_sse_d_mean1`,`err1_th_sse_d_mean2`,`err1_th_sse_d_mean`,`err1_th_diff1`,`err1_th_diff2`,`err1_th_diff`,`err1_n`,`err1_is_first0`,`err1_is_first1`,`err1_is_first2`,`err2_cummax`,`err2_crt_current`,`err2_crt_glu`,`err2_crt_alpha`,`err2_crt_cv`,`err2_condi`,`err345_min`,`err345_min_diff`,`err345_range`,`err345_condi`,`err6_cgm_prct`,`err6_cgm_max`,`err6_cgm_slp`,`err6_cal_g1`,`err6_cal_g2`,`err6_cgm_poly2`,`err6_condi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        // Compiled once and reused, and every acquire below is paired with a release in finally.
        deleteBySerialStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM debug_data WHERE device_serial = ?";
            }
        };

        // Has no placeholders, so deleteAllDebugData executes it right after acquiring, with
        // nothing to bind.
        deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM debug_data";
            }
        };
    }

    @Override
    public void deleteAllDebugData() {
        // Throws when called from inside a suspending Room transaction, where this blocking call
        // must not run.
        database.assertNotSuspendingTransaction();
        // Acquired before the try, so if acquire throws, no transaction has begun and there is
        // nothing to release.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Skipped when executeUpdateDelete throws, and then endTransaction rolls the delete
            // back, so a failed call leaves the table as it was.
            database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, so the statement is never
            // handed out again while this transaction is still open.
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void deleteDebugDataBySerial(String serial) {
        database.assertNotSuspendingTransaction();
        // For example, a serial of "A1" deletes only the rows whose device_serial is 'A1' and
        // leaves the other devices' rows in place.
        SupportSQLiteStatement stmt = deleteBySerialStatement.acquire();
        // NULL never equals anything in SQL, so a null serial deletes no rows.
        if (serial == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, serial);
        }
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded, so a caller cannot tell whether any row
            // matched the serial.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returned after endTransaction even when the delete throws, so the next caller can
            // acquire it.
            deleteBySerialStatement.release(stmt);
        }
    }
}
