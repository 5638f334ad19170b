/*
 * Room entity for the csLog table, holding a log type, an event timestamp, a title and a body.
 */
package app.cache.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "csLog")
public class CsLogEntity implements Cloneable{

    @ColumnInfo(name = "log_type")
    public String logType;

    @ColumnInfo(name = "event_at")
    public Long eventAt;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "body")
    public String body;

}
