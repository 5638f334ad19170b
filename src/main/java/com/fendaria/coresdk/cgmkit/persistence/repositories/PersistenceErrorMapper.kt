package com.fendaria.coresdk.cgmkit.persistence.repositories

import android.database.sqlite.SQLiteBindOrColumnIndexOutOfRangeException
import android.database.sqlite.SQLiteBlobTooBigException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteDatatypeMismatchException
import android.database.sqlite.SQLiteOutOfMemoryException
import android.database.sqlite.SQLiteTableLockedException

import androidx.core.os.OperationCanceledException

import com.fendaria.cgmfoundation.systemstate.DBError

import java.util.concurrent.CancellationException

import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteConstraintException
import net.sqlcipher.database.SQLiteDiskIOException
import net.sqlcipher.database.SQLiteFullException

/**
 * [Exception] -> [DBError] map function
 */
fun mapExceptionToDBError(e: Exception): DBError = when (e) {
    // RecoverableSqlError describes conditions which error may be solved in some time
    is SQLiteDatabaseLockedException,
    is SQLiteTableLockedException,
    is SQLiteOutOfMemoryException,
    is SQLiteDiskIOException,
    is SQLiteFullException,
    is CancellationException,
    is DatabaseObjectNotClosedException,
    is android.database.sqlite.SQLiteDiskIOException,
    is android.database.sqlite.SQLiteFullException,
    is OperationCanceledException
    -> DBError.RecoverableSqlError(e)
    // BadData describes bad request conditions, recover may be reached only by changing
    // the data of the request
    is SQLiteBlobTooBigException,
    is SQLiteDatatypeMismatchException,
    is SQLiteConstraintException,
    is android.database.sqlite.SQLiteConstraintException,
    is net.sqlcipher.database.SQLiteAbortException,
    is android.database.sqlite.SQLiteAbortException,
    is SQLiteBindOrColumnIndexOutOfRangeException,
    is android.database.sqlite.SQLiteDoneException,
    is net.sqlcipher.database.SQLiteDoneException
    -> DBError.BadData(e)
    // UnrecoverableSqlError describes the conditions whose error can not be resolved
    // by retrying or by changing the data of the request
    is net.sqlcipher.database.SQLiteDatabaseCorruptException,
    is net.sqlcipher.database.SQLiteMisuseException,
    is android.database.sqlite.SQLiteException,
    is android.database.sqlite.SQLiteAccessPermException,
    is android.database.sqlite.SQLiteCantOpenDatabaseException,
    is android.database.sqlite.SQLiteDatabaseCorruptException,
    is android.database.sqlite.SQLiteMisuseException,
    is android.database.sqlite.SQLiteReadOnlyDatabaseException
    -> DBError.UnrecoverableSqlError(e)
    else -> DBError.UnrecoverableSqlError(e)
}
