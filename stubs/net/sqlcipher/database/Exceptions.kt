// Stand-in for SQLCipher's database exception classes (see ../SQLException.kt). The platform SQLite
// behind SupportFactory throws android.database.sqlite exceptions, never these.
package net.sqlcipher.database

import net.sqlcipher.SQLException

open class SQLiteException(message: String? = null) : SQLException(message)
class SQLiteAbortException(message: String? = null) : SQLiteException(message)
class SQLiteConstraintException(message: String? = null) : SQLiteException(message)
class SQLiteDatabaseCorruptException(message: String? = null) : SQLiteException(message)
class SQLiteDiskIOException(message: String? = null) : SQLiteException(message)
class SQLiteDoneException(message: String? = null) : SQLiteException(message)
class SQLiteFullException(message: String? = null) : SQLiteException(message)
class SQLiteMisuseException(message: String? = null) : SQLiteException(message)
class DatabaseObjectNotClosedException : RuntimeException("Application did not close the cursor or database object that was opened here")
