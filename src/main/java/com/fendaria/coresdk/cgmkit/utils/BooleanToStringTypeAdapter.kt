/*
 * Lets Gson write every Boolean as a JSON string and read a Boolean back from a JSON boolean,
 * number or string. Reading casts the element to a primitive and branches on its kind: booleans
 * pass through, the numbers 0 and 1 map to false and true, and a string is matched, ignoring case,
 * against two literals built at call time, the first giving true and the second false. Any other
 * number or string yields null.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import app.loader._u1acc
import app.loader._u1ad4u1acd
import app.loader._u1adb
import app.loader._u1adcu1aca

class BooleanToStringTypeAdapter : JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): Boolean? {
        // A JsonObject, JsonArray or JsonNull is not a JsonPrimitive, so this cast throws
        // ClassCastException for them.
        val jsonPrimitive = json as JsonPrimitive
        return when {
            jsonPrimitive.isBoolean -> {
                json.asBoolean
            }
// numeric 0 and 1 are also accepted
            jsonPrimitive.isNumber -> {
                // Matching is on the double value, so 1, 1.0 and 1e0 all give true, while 2 or 0.5
                // falls through to null.
                when (jsonPrimitive.asDouble) {
                    0.0 -> {
                        false
                    }
                    1.0 -> {
                        true
                    }
                    else -> {
                        null
                    }
                }
            }
// string forms are also accepted, case-insensitively
            jsonPrimitive.isString -> {
                var test = json.asString
                when {

                    test.equals(run {
                        // obfuscated literal, decoded at runtime
                        val seed = _u1adcu1aca.`_᫄`()
                        val key = ((seed.inv() or 0xfffff3fe.toInt()) and (seed or 0xc01)).toShort()
                        val seed2 = _u1adcu1aca.`_᫄`()
                        val offset = (seed2.inv() and 0x589c or (0x589c.inv() and seed2)).toShort()
                        // There is room for four code points; the loop fills one per source unit,
                        // and the string is built only from the filled prefix.
                        val codePoints = IntArray(4)
                        val cursor = _u1adb("")
                        var index = 0
                        while (cursor.`_᫑᫄`()) {
                            val unit = cursor.`ࡪ᫄`()
                            val codec = _u1ad4u1acd.`_᫄`(unit)
                            // The shift grows with position: each code point is the unit value
                            // plus key plus index, minus offset.
                            codePoints[index] = codec.`_᫄_4`(key + index + codec.`_᫜᫄`(unit) - offset)
                            index++
                        }
                        String(codePoints, 0, index)
                    }, true) -> {
                        true
                    }
                    test.equals(run {
                        // obfuscated literal, decoded at runtime
                        val seed = _u1acc.`_᫄`()
                        val key = ((seed.inv() or 0x73a1) and (seed or 0xffff8c5e.toInt())).toShort()
                        val seed2 = _u1acc.`_᫄`()
                        val offset = (seed2.inv() and 0x7fc7.inv() or (0x7fc7 and seed2)).toShort()
                        val codePoints = IntArray(5)
                        val cursor = _u1adb("")
                        var index = 0
                        while (cursor.`_᫑᫄`()) {
                            val unit = cursor.`ࡪ᫄`()
                            val codec = _u1ad4u1acd.`_᫄`(unit)
                            // Unlike the true candidate, key and index are subtracted from the
                            // unit value here, and then offset is subtracted.
                            codePoints[index] = codec.`_᫄_4`(codec.`_᫜᫄`(unit) - (key + index) - offset)
                            index++
                        }
                        String(codePoints, 0, index)
                    }, true) -> {
                        false
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                null
            }
        }
    }

    override fun serialize(
            src: Boolean,
            typeOfSrc: Type,
            context: JsonSerializationContext
    ): JsonElement {
        // Output is always a string such as "true" or "false", never a JSON boolean.
        return JsonPrimitive(src.toString())
    }
}
