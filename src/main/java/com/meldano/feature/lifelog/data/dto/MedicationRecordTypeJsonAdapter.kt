/*
 * Converts MedicationRecordType to and from a JSON object keyed "type" and "productName", and
 * delegates string values to adapters taken from the Moshi instance. fromJson accepts the keys in
 * any order and skips unknown ones. It records in a bit mask whether productName appeared, and
 * that mask chooses between the plain constructor and Kotlin's default-arguments constructor,
 * which is found once by reflection and cached.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [MedicationRecordType]
 */
class MedicationRecordTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.meldano.feature.lifelog.data.dto.MedicationRecordType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "productName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "productName")
    /**
     * Filled on the first use of the default-arguments path; volatile so other threads see the
     * cached constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<com.meldano.feature.lifelog.data.dto.MedicationRecordType>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MedicationRecordType").append(')')
    }

    override
    fun fromJson(reader: JsonReader): com.meldano.feature.lifelog.data.dto.MedicationRecordType
    {
        var type: String? = null
        var productName: String? = null
        // -1 sets every bit, which means all defaulted parameters are still missing; bit value 2
        // stands for productName, the second parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key that is not in options; the key and its whole value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for type throws here, before the missing-property check.
                0 -> type = stringAdapter.fromJson(reader)
                        ?:
                        throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    productName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null: -1 and 2.inv() gives -3.
                    mask = mask and (2.inv())
                }
            }
        }
        reader.endObject()
        // -3 means productName was read, so no default is needed; {"type":"a"} keeps mask -1 and
        // takes the else branch.
        if (mask == -3) {
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }

            return com.meldano.feature.lifelog.data.dto.MedicationRecordType(
                type = type,
                productName = productName
            )
        } else {
            // Each set mask bit makes this constructor use the declared default, so productName
            // becomes null.
            val localConstructor:
                    Constructor<com.meldano.feature.lifelog.data.dto.MedicationRecordType> =
                constructorRef ?: com.meldano.feature.lifelog.data.dto.MedicationRecordType::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            }

            return localConstructor.newInstance(
                type,
                productName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: com.meldano.feature.lifelog.data.dto.MedicationRecordType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.endObject()
    }
}
