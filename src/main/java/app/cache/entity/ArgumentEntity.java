/*
 * Room entity for the arguments table that keeps one opaque byte array per device serial.
 * ByteUtils.toBytes passes that array unchanged to the calculation calls.
 */
package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "arguments",
        indices = {@Index(value = {"device_serial"}, unique = true)}
)
public class ArgumentEntity {

    @PrimaryKey(autoGenerate = true)
    public Integer id;

    @ColumnInfo(name = "data")
    public byte[] data;


    @ColumnInfo(name = "device_serial")
    @NonNull
    public String deviceSerial = "";


}
