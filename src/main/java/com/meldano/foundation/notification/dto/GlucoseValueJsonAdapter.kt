/*
 * Converts GlucoseValue to and from JSON, with value and unit required and min and max optional.
 * fromJson marks in a bit mask which optional keys were present. If both were present it calls the
 * constructor directly; otherwise it calls Kotlin's defaults constructor through reflection so
 * that absent fields take their declared defaults. That Constructor is cached in constructorRef
 * after its first lookup.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [GlucoseValue]; "value" and "unit" are required, "min" and "max" fall back
 * to the constructor defaults when absent.
 */

class GlucoseValueJsonAdapter : JsonAdapter<GlucoseValue> {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit", "min", "max")
    private val floatAdapter: JsonAdapter<Float>

    private val stringAdapter: JsonAdapter<String>

    private val nullableFloatAdapter: JsonAdapter<Float?>

    @Suppress("DEPRECATION")
    constructor(moshi: com.squareup.moshi.Moshi) : super() {
        floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "value")
        stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "unit")
        // min and max share one boxed-Float adapter, so a JSON null is accepted and kept as null.
        nullableFloatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, kotlin.collections.emptySet(), "min")

    }


    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GlucoseValue").append(')')
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
    override fun fromJson(reader: com.squareup.moshi.JsonReader): GlucoseValue {
        var value: Float? = null
        var unit: String? = null
        var min: Float? = null
        var max: Float? = null
        // Bits cleared here mark the optional parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = floatAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                1 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                }
                2 -> {
                    min = nullableFloatAdapter.fromJson(reader)
                    // Bit 0x4 matches min's parameter position; it is cleared even when the JSON
                    // holds an explicit null, so that null is passed on rather than the default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    max = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x4 and 0x8 cleared is 0xfffffff3, so this branch runs only when both the
        // min and max keys were present; {"value":5,"unit":"x"} leaves the mask at -1 and takes
        // the else branch.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return GlucoseValue(
                    value = value ?: throw Util.missingProperty("value__", "value", reader),
                    unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
                    min = min,
                    max = max
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GlucoseValue> = this.constructorRef  ?: GlucoseValue::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType!!,String::class.java,Float::class.javaObjectType,Float::class.javaObjectType,Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =  it }


            // Arguments are value, unit, min, max, the mask and a marker; bits still set in the
            // mask make the constructor substitute defaults. If only min was present, the mask is
            // 0xfffffffb and max gets its default of null.
            return localConstructor.newInstance(

                value ?: throw Util.missingProperty("value__", "value", reader),
                unit ?: throw Util.missingProperty("unit", "unit", reader),min,max,mask0,null)

        }
    }

    @Volatile
    private var constructorRef: Constructor<GlucoseValue>? = null

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: GlucoseValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")
        floatAdapter.toJson(writer, value.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.name("min")
        // For a null min or max the adapter writes a null value, and whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableFloatAdapter.toJson(writer, value.min)
        writer.name("max")
        nullableFloatAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
