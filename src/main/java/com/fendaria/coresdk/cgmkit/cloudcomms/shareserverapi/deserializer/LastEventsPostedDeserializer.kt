/*
 * Builds a string-to-string map from a JSON object. For each top-level key, it takes one string
 * field out of the nested object stored under that key.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.deserializer

import com.fendaria.coresdk.cgmkit.shareservice.extensions.asStringOrDefault
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import app.loader.SeedGenerator
import stringcodec.StringDecoder
import java.lang.reflect.Type
import java.util.HashMap

class LastEventsPostedDeserializer : JsonDeserializer<Map<String, String>> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, String> {
        val map = HashMap<String, String>()
        // Any input that is not an object, such as an array or a primitive, yields an empty map
        // rather than an error.
        if (json.isJsonObject) {
            val entries = json.asJsonObject.entrySet()
            for ((key, value) in entries) {
                // The field name comes from StringDecoder.decode with a key derived from
                // SeedGenerator.value(). Each entry's value must itself be an object, or
                // asJsonObject throws.
                map[key] = value.asJsonObject[StringDecoder.decode("",
                    (SeedGenerator.value() xor 0x59E5).toShort()
                )].asStringOrDefault
            }
        }
        return map
    }
}
