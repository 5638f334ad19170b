/*
 * Lets Room store a SourceStream column as its raw string: writing takes rawValue, and reading
 * calls SourceStream.fromRawValue. A null passes through either way.
 */
package com.fendaria.coresdk.cgmkit.persistence

import androidx.room.TypeConverter
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream

/** Room converters of the SDK's cgmkit tables. */
class RoomTypeConverter {
    @TypeConverter
    fun fromSourceStream(sourceStream: SourceStream?): String? = sourceStream?.rawValue

    @TypeConverter
    fun toSourceStream(rawValue: String?): SourceStream? = rawValue?.let { SourceStream.fromRawValue(it) }
}
