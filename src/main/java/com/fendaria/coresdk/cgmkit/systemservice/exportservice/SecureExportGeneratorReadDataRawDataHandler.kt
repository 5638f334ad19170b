/*
 * Runs raw SQL strings against a Room database as a callable function, returning the resulting
 * Cursor.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import android.database.Cursor
import androidx.room.RoomDatabase

public class SecureExportGeneratorReadDataRawDataHandler(private val database: RoomDatabase) : (String?) -> Cursor? {
   override fun invoke(sql: String?): Cursor? {
      // A null query returns null without touching the database; otherwise it runs with no bind
      // arguments.
      return sql?.let { database.query(it, null) }
   }
}
