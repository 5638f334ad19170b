/*
 * Gson adapter for nullable UInt that writes it as an unsigned JSON number and reads null or a
 * number back.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.UInt

class NullableUintJson : JsonSerializer<UInt?>, JsonDeserializer<UInt?> {

    /**
     * Widening to Long keeps the value unsigned: 4000000000u is written as 4000000000, not
     * -294967296.
     */
    override fun serialize(src: UInt?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        if (src == null) JsonNull.INSTANCE
        else JsonPrimitive(src.toInt().toUInt().toLong())

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): UInt? {
        // toUInt keeps the low 32 bits, so -1 reads as 4294967295.
        return if (json.isJsonNull) null
        else json.asLong.toUInt()
    }
}
