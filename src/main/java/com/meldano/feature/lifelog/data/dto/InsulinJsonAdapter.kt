/*
 * Converts JSON objects to and from Insulin values for Moshi. fromJson matches each key against a
 * fixed name list, reads values through delegate adapters built once from the Moshi instance, and
 * records in a bit mask which defaultable parameters arrived. If all tracked ones arrived it calls
 * the primary constructor; otherwise it uses a reflectively found constructor that fills absent
 * ones with class defaults. toJson writes all six properties in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InsulinJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Insulin>() {
    /**
     * selectName returns the index in this list, so the order here must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "insulinType",
        "insulinTypeName", "drugId", "drugName", "dose")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by insulinType and insulinTypeName; a JSON null for either is rejected in fromJson
     * with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "insulinType")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "drugId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "drugName")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "dose")

    @Volatile
    private var constructorRef: Constructor<Insulin>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Insulin").append(')')
    }

    override fun fromJson(reader: JsonReader): Insulin {
        var id: Long? = null
        var insulinType: String? = null
        var insulinTypeName: String? = null
        var drugId: Int? = null
        var drugName: String? = null
        var dose: Float? = null
        // All bits start set; clearing bit 0, 3 or 4 records that id, drugId or drugName appeared,
        // even as an explicit JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    insulinType = this.stringAdapter.fromJson(reader)
                    if (insulinType == null) {
                        throw Util.unexpectedNull("insulinType", "insulinType", reader)
                    }
                }
                2 -> {
                    insulinTypeName = this.stringAdapter.fromJson(reader)
                    if (insulinTypeName == null) {
                        throw Util.unexpectedNull("insulinTypeName", "insulinTypeName", reader)
                    }
                }
                3 -> {
                    drugId = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    drugName = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> dose = this.nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xffffffe6 is -1 with bits 0, 3 and 4 cleared, meaning id, drugId and drugName all
        // appeared. Example: seeing only id and drugId leaves 0xfffffff6, so the else branch runs.
        if (mask == 0xffffffe6.toInt()) {
            // A required key missing from the JSON fails here with missingProperty, unlike an
            // explicit null, which failed earlier with unexpectedNull.
            if (insulinType == null) {
                throw Util.missingProperty("insulinType", "insulinType", reader)
            }
            if (insulinTypeName == null) {
                throw Util.missingProperty("insulinTypeName", "insulinTypeName", reader)
            }
            return Insulin(id, insulinType, insulinTypeName, drugId, drugName, dose)
        } else {
            val localConstructor: Constructor<Insulin>? = this.constructorRef
            // Parameter list of the defaults constructor: the six properties, then an int mask and
            // a marker.
            val constructor: Constructor<Insulin> = localConstructor ?: Insulin::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Float::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each bit still set in mask tells the constructor to replace that parameter with its
            // declared default; the marker is passed as null.
            val result = constructor.newInstance(
                id,
                insulinType ?: throw Util.missingProperty("insulinType", "insulinType", reader),
                insulinTypeName ?: throw Util.missingProperty("insulinTypeName", "insulinTypeName", reader),
                drugId, drugName, dose, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Insulin?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property goes to its adapter, null or not, in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        this.nullableLongAdapter.toJson(writer, value_.id)
        writer.name("insulinType")
        this.stringAdapter.toJson(writer, value_.insulinType)
        writer.name("insulinTypeName")
        this.stringAdapter.toJson(writer, value_.insulinTypeName)
        writer.name("drugId")
        this.nullableIntAdapter.toJson(writer, value_.drugId)
        writer.name("drugName")
        this.nullableStringAdapter.toJson(writer, value_.drugName)
        writer.name("dose")
        this.nullableFloatAdapter.toJson(writer, value_.dose)
        writer.endObject()
    }
}
