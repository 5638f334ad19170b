/*
 * Converts java.time.Instant to and from JSON for Gson. serialize writes whole epoch seconds as a
 * JSON number and drops any fraction of a second. deserialize reads a bare number, or a number
 * found under one decoded field name inside an object. A null input gives a null result in both
 * directions.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import decoding.CharCursor
import app.loader.CodeUnitScheme
import decoding.MaskSeed
import java.lang.reflect.Type
import java.time.Instant

class InstantTypeAdapter : JsonSerializer<Instant>, JsonDeserializer<Instant> {
  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Instant? {
    var json = json ?: return null
    val jsonObject: JsonObject = try {
      json.asJsonObject
    } catch (e: IllegalStateException) {
      // Not an object: the epoch seconds themselves, as serialize writes them
      JsonObject()
    }
    // The field name is stored encoded
    val mask = (MaskSeed.value() xor 0x7ce6).toShort()
    val nameCodes = IntArray(7)
    val cursor = CharCursor("")
    var nameLength = 0
    while (cursor.hasNext()) {
      val ch = cursor.next()
      val scheme = CodeUnitScheme.of(ch)
      // Each code unit is moved back by its index xor the mask, so the same character decodes
      // differently at different positions.
      nameCodes[nameLength] = scheme.encode(scheme.decode(ch) - (nameLength xor mask.toInt()))
      nameLength++
    }
    val fieldName = String(nameCodes, 0, nameLength)
    try {
      // When the object lacks this field, json keeps the original element, so a bare number still
      // reaches asLong.
      val element = jsonObject.get(fieldName)
      if (element != null) {
        json = element
      }
      return Instant.ofEpochSecond(json.asLong)
    } catch (e: UnsupportedOperationException) {
      return null
    }
  }

  override fun serialize(src: Instant?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
    return if (src != null) {
      JsonPrimitive(src.epochSecond)
    } else null
  }
}
