package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

/**
 * Template MapNumberDeserializer type for [Map]<[String], [Any]> with attempt to deserialise 'Number' Json
 * object into Java Number one of: Long or Double
 */
internal class MapNumberDeserializer : JsonDeserializer<Map<String, Any>> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, Any> {
        return readMap(json)
    }

    private fun readMap(element: JsonElement): Map<String, Any> {
        val map: MutableMap<String, Any?> = HashMap()
        if (element.isJsonObject) {
            for ((key, value1) in element.asJsonObject.entrySet()) {
                val value = readValue(value1)
                map[key] = value
            }
        }
        // This cast is unsafe.
        // It's turns out impossible to check that all key-values can be safely
        // mapped as [String] to [Any?], just because in the implementation it's used gson/json
        // types, that lower-level then Kotlin generics.
        return map as Map<String, Any>
    }

    private fun readValue(element: JsonElement): Any? {
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isString -> primitive.asString
                primitive.isNumber -> {
                    val number = primitive.asNumber
                    if (number.toDouble() == number.toLong().toDouble()) {
                        number.toLong()
                    } else {
                        number.toDouble()
                    }
                }
                else -> null
            }
        }
        return null
    }
}
