/*
 * Reads and writes SimpleFoodDto as a JSON object with the keys foodName and kcal. fromJson scans
 * keys through the options table and requires foodName to be a non-null string. It accepts kcal as
 * a boxed Float that may be null or missing, and skips other keys. The DTO is built only after
 * endObject, so a missing foodName is reported at that point.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * SimpleFoodDto에 대한 Moshi JSON 어댑터입니다.
 */
class SimpleFoodDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleFoodDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("foodName", "kcal")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "foodName")

    /**
     * The boxed Float type gives an adapter that reads JSON null as null, so "kcal": null leaves
     * kcal null instead of failing.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "kcal")

    override fun fromJson(reader: JsonReader): SimpleFoodDto {
        var foodName: String? = null
        var kcal: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "foodName": null throws immediately with the reader's path, while a missing
                // foodName key throws only after the object ends.
                0 -> foodName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foodName", "foodName", reader)
                1 -> kcal = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SimpleFoodDto(
            foodName = foodName ?: throw Util.missingProperty("foodName", "foodName", reader),
            kcal = kcal
        )
    }

    override fun toJson(writer: JsonWriter, value_: SimpleFoodDto?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("foodName")
        stringAdapter.toJson(writer, value_.foodName)
        writer.name("kcal")
        nullableFloatAdapter.toJson(writer, value_.kcal)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SimpleFoodDto)"
}
