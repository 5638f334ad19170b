/*
 * Gson adapter that writes a nullable SourceStream as its raw string value, or as JSON null, and
 * reads it back through fromRawValue.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class NullableSourceStreamSerializerDeserializer : JsonSerializer<SourceStream?>, JsonDeserializer<SourceStream?> {

    override fun serialize(src: SourceStream?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        if (src == null) JsonNull.INSTANCE
        else JsonPrimitive(src.rawValue)

    /**
     * A null element yields null; otherwise its string form goes to fromRawValue, which decides
     * the result for unknown values.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SourceStream? =
        json?.let { SourceStream.Companion.fromRawValue(it.asString) }
}
