// Stand-in for SQLCipher's SQLiteDatabase: only the members the app calls, handing each on to the
// platform SQLite (android.database.sqlite), because SQLCipher's native library can't load under
// Robolectric. Nothing is encrypted: the passphrase is ignored, and sqlcipher_export('db') copies
// the main database's schema and rows into the attached database db as they are.
package net.sqlcipher.database

import android.database.sqlite.SQLiteDatabase as PlatformDatabase

class SQLiteDatabase private constructor(private val db: PlatformDatabase) {
    var version: Int
        get() = db.version
        set(value) { db.version = value }

    fun rawExecSQL(sql: String) {
        val export = EXPORT.matchEntire(sql.trim())
        if (export == null) db.execSQL(sql) else export(export.groupValues[1])
    }

    private fun export(target: String) {
        val objects = db.rawQuery(
            "SELECT type, name, sql FROM sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%' " +
                "ORDER BY type = 'table' DESC", null
        ).use { c -> generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getString(1), c.getString(2)) else null }.toList() }
        objects.forEach { (_, _, create) -> db.execSQL(CREATE.replace(create, "$1$target.")) }
        objects.filter { it.first == "table" }.forEach { (_, name, _) ->
            db.execSQL("INSERT INTO $target.`$name` SELECT * FROM main.`$name`")
        }
    }

    fun execSQL(sql: String, bindArgs: Array<Any?>) = db.execSQL(sql, bindArgs)

    fun close() = db.close()

    companion object {
        private val EXPORT = Regex("""SELECT\s+sqlcipher_export\('(\w+)'\)""", RegexOption.IGNORE_CASE)
        private val CREATE = Regex("""^(CREATE\s+(?:UNIQUE\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\s+(?:IF\s+NOT\s+EXISTS\s+)?)""", RegexOption.IGNORE_CASE)

        /** The passphrase bytes for chars: UTF-8, as SQLCipher keys a database. */
        @JvmStatic
        fun getBytes(data: CharArray): ByteArray = String(data).toByteArray(Charsets.UTF_8)

        @JvmStatic
        fun openOrCreateDatabase(path: String, passphrase: ByteArray?, factory: Any?): SQLiteDatabase =
            SQLiteDatabase(PlatformDatabase.openOrCreateDatabase(path, null))
    }
}
