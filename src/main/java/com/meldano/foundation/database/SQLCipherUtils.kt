package com.meldano.foundation.database

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import java.io.File

/**
 * Tells whether a database file is still plain SQLite and converts a plain one in place into an
 * SQLCipher file keyed with the passphrase.
 */
object SQLCipherUtils {
    enum class State { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    // Every plain SQLite file starts with this header; an SQLCipher file starts with its random salt.
    private val PLAIN_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    fun getDatabaseState(context: Context, dbName: String): State {
        val file = context.getDatabasePath(dbName)
        if (!file.exists()) return State.DOES_NOT_EXIST
        val header = ByteArray(PLAIN_HEADER.size)
        val read = file.inputStream().use { it.read(header) }
        return if (read == header.size && header.contentEquals(PLAIN_HEADER)) State.UNENCRYPTED else State.ENCRYPTED
    }

    fun encrypt(context: Context, dbName: String, passphrase: ByteArray) {
        val original = context.getDatabasePath(dbName)
        val encrypted = File.createTempFile("sqlcipherutils", ".tmp", context.cacheDir)
        // Opened with an empty key, the plain file is read as is; the export writes it keyed.
        val db = SQLiteDatabase.openOrCreateDatabase(original.path, ByteArray(0), null)
        val version = try {
            val v = db.version
            db.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", arrayOf(encrypted.path, String(passphrase, Charsets.UTF_8)))
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            db.rawExecSQL("DETACH DATABASE encrypted")
            v
        } catch (e: Exception) {
            encrypted.delete()
            throw e
        } finally {
            db.close()
        }

        val out = SQLiteDatabase.openOrCreateDatabase(encrypted.path, passphrase, null)
        out.version = version
        out.close()

        original.delete()
        encrypted.renameTo(original)
    }
}
