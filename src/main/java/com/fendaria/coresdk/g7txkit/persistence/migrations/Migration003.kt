/*
 * Moves a Room database from schema version 2 to 3 by running a fixed sequence of SQL statements,
 * each rebuilt at run time from a stored string and keys derived from the loader value sources,
 * then handing any existing share alert event records to an injected migrator. The statements run
 * in order on the connection Room supplies, and an exception anywhere in the sequence is rethrown
 * as a database initialisation error.
 */
package com.fendaria.coresdk.g7txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.cgmkit.persistence.migrations.IShareAlertEventRecordMigrator
import com.fendaria.coresdk.g7txkit.persistence.isTableExists
import kotlinx.coroutines.runBlocking
import app.loader.BiasSource
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.LiteralDecoder
import app.loader.MaskSource
import app.loader.OffsetSource
import app.loader.SeedSource
import app.loader.ShiftSource
import app.loader.StepSource
import app.loader.StringDecoder
import app.loader.SymbolDecoder
import app.loader.TagDecoder
import app.loader.TextDecoder

@VisibleForTesting
object Migration003 : Migration(2, 3) {
  override fun migrate(db: SupportSQLiteDatabase) {
    try {
      db.execSQL(
        StringDecoder.decode(
          "",
          (OffsetSource.value() xor 0x33f6).toShort(),
          (OffsetSource.value() xor 0x3aed).toShort()
        )
      )
      db.execSQL(TextDecoder.decode("", (ShiftSource.value() xor 0x4255).toShort()))
      db.execSQL(
        LiteralDecoder.decode(
          "",
          (SeedSource.value() xor -0x4b84).toShort(),
          (SeedSource.value() xor -0x671d).toShort()
        )
      )
      // Each remaining statement goes through decodeStatement with its own position rule, and the
      // number passed must be at least that statement's code-unit count.
      val addKey = (MaskSource.value() xor 0x1e7f).toShort()
      db.execSQL(decodeStatement("", 61) { value, index -> value + addKey + index })
      val subtractKey = (MaskSource.value() xor 0x7a73).toShort()
      db.execSQL(decodeStatement("", 114) { value, index -> value - (subtractKey + subtractKey + index) })
      val seed = (StepSource.value() xor 0x3c8d).toShort()
      val step = (StepSource.value() xor 0x60d8).toShort()
      db.execSQL(decodeStatement("", 145) { value, index -> value + (index * step xor seed.toInt()) })
      // Migrate share alert event records
      val shareAlertEventRecordMigrator = InjectedValues.get(IShareAlertEventRecordMigrator::class)
      // Records are moved only when the migrator's table exists, and the statement ending with
      // that table name runs only after migrateRecords returns.
      if (db.isTableExists(shareAlertEventRecordMigrator.tableName)) {
        try {
          // runBlocking holds migrate until the suspending record move finishes, so the steps stay
          // in order.
          runBlocking { shareAlertEventRecordMigrator.migrateRecords(db) }
          db.execSQL(
            "${SymbolDecoder.decode("", (BiasSource.value() xor -0x7050).toShort())}${shareAlertEventRecordMigrator.tableName}"
          )
        } catch (e: Exception) {
          // Failures while moving the records do not stop the migration
          TagDecoder.decode(
            "",
            (MaskSource.value() xor 0x419e).toShort(),
            (MaskSource.value() xor 0x50ad).toShort()
          )
          e.message
        }
      }
    } catch (e: Exception) {
      // Only the original exception's message is passed on.
      throw DBInitError.FailedToInitializeDatabase(e.message)
    }
  }

  // Rebuilds a statement from its stored code units, shifting each one by its position
  private inline fun decodeStatement(encoded: String, capacity: Int, shift: (Int, Int) -> Int): String {
    // More code units than capacity throws ArrayIndexOutOfBoundsException, which migrate rethrows
    // as an initialisation error.
    val codePoints = IntArray(capacity)
    val cursor = CharCursor(encoded)
    var length = 0
    while (cursor.hasNext()) {
      val unit = cursor.next()
      val scheme = CodeUnitScheme.of(unit)
      // The unit is decoded by its scheme, shifted by the rule using its zero-based position, and
      // re-encoded with the same scheme; with the add rule and addKey 5, the unit at index 2 gains
      // 7.
      codePoints[length] = scheme.encode(shift(scheme.decode(unit), length))
      length++
    }
    // Only the first length entries become the string, so unused capacity adds nothing.
    return String(codePoints, 0, length)
  }
}
