/*
 * Centralizes Gson setup: one shared GsonBuilder carries adapters for UInt, SourceStream,
 * ByteArray, Instant and a null-handling factory, and every Gson here except gsonWithNoAdapters
 * starts from a copy of it. Variants add Iso8601TypeAdapter for Date, pretty printing, a
 * CalculatedTime adapter, or a date pattern decoded at runtime. Properties with getters build a
 * fresh instance on every access, while dateAdapterGson is built once.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Date
import app.loader._u1ad4u1acd
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader.u865u1ac0

object JsonHelper {

    fun <T : Any> toJsonWithDateFormat(value: T): String {
        return gsonWithDateFormat.toJson(value)
    }

    fun <T : Any> toJsonWithDateAdapter(value: T, prettyPrint: Boolean = false): String {
        // Both branches share the same adapters, because prettyGson is dateAdapterGson with pretty
        // printing added.
        return if (prettyPrint) prettyGson.toJson(value) else dateAdapterGson.toJson(value)
    }

    fun prettyFormat(json: String): String {
        // Reparsing into a tree discards the input's layout, and malformed JSON makes JsonParser
        // throw.
        val jsonElement: JsonElement = JsonParser.parseString(json)
        return prettyGson.toJson(jsonElement)
    }

    // Shared builder; the Gsons that add a date adapter or format build from a copy of it.
    private val gsonBuilder: GsonBuilder = GsonBuilder()
        .registerTypeAdapter(UInt::class.java, NullableUintJson())
        .registerTypeAdapter(
            SourceStream::class.java,
            NullableSourceStreamSerializerDeserializer()
        )
        .registerTypeAdapterFactory(SerializableAsNullConverter())
        .registerTypeAdapter(ByteArray::class.java, ByteArrayTypeAdapter())
        .registerTypeAdapter(Instant::class.java, InstantTypeAdapter())

    internal val gsonWithNoAdapters = GsonBuilder().create()

    /**
     * newBuilder() works on a copy, so registering Date here does not leak into commonGson or the
     * other variants.
     */
    private val dateAdapterGson = gsonBuilder.create().newBuilder().registerTypeAdapter(Date::class.java, Iso8601TypeAdapter()).create()

    private val prettyGson: Gson
        get() = dateAdapterGson.newBuilder().setPrettyPrinting().create()

    internal val commonGson: Gson
        get() = gsonBuilder.create()

    /**
     * Returns an unbuilt GsonBuilder so callers can register more adapters before create().
     */
    internal val gsonWithCalculatedTimeAdapter: GsonBuilder
        get() = gsonBuilder.create().newBuilder()
            .registerTypeAdapter(CalculatedTime::class.java, CalculatedTimeTypeAdapter())

    val gsonWithDateFormat: Gson
        get() {
            val firstKey = (_u1ad9u871.`_᫄`() xor 0x4c66).inv().toShort()
            val secondKey = (_u1ad9u871.`_᫄`() xor 0x6b37).inv().toShort()
            // The date pattern is stored encoded and decoded at runtime.
            val codePoints = IntArray(28)
            val cursor = _u1adb("")
            var length = 0
            // Each code point from the cursor is shifted by both keys and by its own index, so
            // order matters, and the array caps the pattern at 28 code points.
            while (cursor.`_᫑᫄`()) {
                val next = cursor.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(next)
                codePoints[length] = codec.`_᫄_4`(codec.`_᫜᫄`(next) + firstKey + length + secondKey)
                length++
            }
            return gsonBuilder.create().newBuilder().setDateFormat(String(codePoints, 0, length)).create()
        }

    val jsonConverterWithDateFormat: (Any) -> String = { value -> toJsonWithDateFormat(value) }

    val jsonConverterWithDateAdapter: (Any) -> String = { value -> toJsonWithDateAdapter(value) }

    fun <T> fromJson(jsonString: String, type: Class<T>, withDataFormat: Boolean = true): T {
        // withDataFormat defaults to true, so reads use the decoded date pattern unless the caller
        // picks the Iso8601TypeAdapter path.
        val gson = if (withDataFormat) {
            gsonWithDateFormat
        } else {
            dateAdapterGson
        }
        return gson.fromJson(jsonString, type)
    }

    fun <E : Any> enumToSerializedString(value: E): String {
        val json: String = gsonWithDateFormat.toJson(value)
        val firstKey = (u865u1ac0.`_᫄`() xor 0x12a7).inv().toShort()
        val secondKey = (u865u1ac0.`_᫄`() xor 0xb56e).toShort()
        // The surrounding delimiter is stored encoded and decoded at runtime.
        val codePoints = IntArray(1)
        val cursor = _u1adb("")
        var length = 0
        while (cursor.`_᫑᫄`()) {
            val next = cursor.`ࡪ᫄`()
            val codec = _u1ad4u1acd.`_᫄`(next)
            // Unlike the date-pattern loop, the keys and index are subtracted here, and only one
            // code point fits.
            codePoints[length] = codec.`_᫄_4`(codec.`_᫜᫄`(next) - (firstKey + length) - secondKey)
            length++
        }
        // removeSurrounding strips the delimiter only when it appears at both ends; otherwise the
        // JSON comes back unchanged.
        return json.removeSurrounding(String(codePoints, 0, length))
    }
}
