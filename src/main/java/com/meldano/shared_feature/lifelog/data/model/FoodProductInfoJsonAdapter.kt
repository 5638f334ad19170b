/*
 * Reads and writes FoodProductInfo as a JSON object of four optional string fields, all handled by
 * one nullable string adapter. Missing keys and JSON nulls both end up as null properties, so
 * reading does not fail on absent data. The constructor is called directly because no mask or
 * defaults are involved. Writing always emits the four keys in options order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FoodProductInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FoodProductInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("barcodeType",
        "barcodeSerial", "company", "brand")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "barcodeType")

    override fun fromJson(reader: JsonReader): FoodProductInfo {
        var barcodeType: String? = null
        var barcodeSerial: String? = null
        var company: String? = null
        var brand: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys, reported as -1, are skipped along with their values; indices 0 to 3
            // follow the order in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> barcodeType = nullableStringAdapter.fromJson(reader)
                1 -> barcodeSerial = nullableStringAdapter.fromJson(reader)
                2 -> company = nullableStringAdapter.fromJson(reader)
                3 -> brand = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // For an object holding only a brand key, the result has brand set and the other three
        // properties null.
        return FoodProductInfo(
            barcodeType = barcodeType,
            barcodeSerial = barcodeSerial,
            company = company,
            brand = brand
        )
    }

    override fun toJson(writer: JsonWriter, value_: FoodProductInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("barcodeType")
        nullableStringAdapter.toJson(writer, value_.barcodeType)
        writer.name("barcodeSerial")
        nullableStringAdapter.toJson(writer, value_.barcodeSerial)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the built text, GeneratedJsonAdapter(FoodProductInfo).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FoodProductInfo").append(')')
    }
}
