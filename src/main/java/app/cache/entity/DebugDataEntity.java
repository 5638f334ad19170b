/*
 * Room entity mapped to the debug_data table; it declares no fields.
 */
package app.cache.entity;

import androidx.room.Entity;

@Entity(tableName = "debug_data")
public class DebugDataEntity {

}
