/*
 * Room migration from schema version 1 to 2 that passes the database to dispatch, which runs three
 * SQL statements in a fixed order only when its numeric check passes and otherwise leaves the
 * database unchanged. Each statement's text is rebuilt character by character at run time before
 * it goes to execSQL. Any failure during execution is rethrown as
 * DBInitError.FailedToInitializeDatabase, carrying only the original message.
 */
package com.fendaria.coresdk.g7txkit.persistence.migrations

import android.database.sqlite.SQLiteException
import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError
import support.CharCodec
import support.CharCursor
import support.KeySource
import support.MaskSource
import support.OffsetSource
import app.loader.SeedProvider
import support.StringDecoder

@VisibleForTesting
object Migration002 : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        dispatch(442851, db)
    }

    /**
     * Each character's code is shifted by its position in the text. With offset 5, bias 1 and
     * index 2, a code c becomes c + 6. The buffer holds at most 92 code points.
     */
    private fun SupportSQLiteDatabase.executeFirstStatement() {
        // The statement text is decoded from its stored form at run time
        val offset = (OffsetSource.get() xor 0x4144).toShort()
        val bias = (OffsetSource.get() xor 0x6dca).toShort()
        val codePoints = IntArray(92)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val codec = CharCodec.forChar(c)
            codePoints[length] = codec.charOf(offset + length + codec.codeOf(c) - bias)
            length++
        }
        val statement = String(codePoints, 0, length)
        // SQLiteException is caught first and every other Exception after it, so callers see one
        // error type either way.
        try {
            execSQL(statement)
        } catch (e: SQLiteException) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }

    /**
     * Each of the two key reads is xored with a constant, bit-inverted and cut to 16 bits by
     * toShort before decoding.
     */
    private fun SupportSQLiteDatabase.executeSecondStatement() {
        val first = KeySource.get()
        val second = KeySource.get()
        val statement = StringDecoder.decode(
            "",
            (first xor 0x48ec).inv().toShort(),
            (second xor 0xc7a).inv().toShort()
        )
        try {
            execSQL(statement)
        } catch (e: SQLiteException) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }

    /**
     * Here the position is subtracted together with mask, so a code c at index 3 becomes c - mask
     * - 3 + shift. The buffer holds at most 83 code points.
     */
    private fun SupportSQLiteDatabase.executeThirdStatement() {
        val mask = (MaskSource.get() xor 0x4751).toShort()
        val shift = (MaskSource.get() xor 0x235d).toShort()
        val codePoints = IntArray(83)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val codec = CharCodec.forChar(c)
            codePoints[length] = codec.charOf(codec.codeOf(c) - (mask + length) + shift)
            length++
        }
        val statement = String(codePoints, 0, length)
        try {
            execSQL(statement)
        } catch (e: SQLiteException) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }

    fun dispatch(number: Int, vararg k: Any?): Any? {
        // Any remainder other than 3 returns null without running a statement. A divisor of zero
        // throws ArithmeticException.
        if (number % (SeedProvider.get() xor 0x5748c38c) != 3) {
            return null
        }
        // Throws if k is empty or its first element is not a SupportSQLiteDatabase.
        val database = k[0] as SupportSQLiteDatabase
        // The statements run in this order, and a failure in one stops the later ones.
        database.executeFirstStatement()
        database.executeSecondStatement()
        database.executeThirdStatement()
        return null
    }
}
