/*
 * Converts a MealDto to and from a JSON object with three required properties. The list and paging
 * adapters come from the Moshi instance. No property has a default, so a direct constructor call
 * is enough.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MealDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MealDto>() {

    /**
     * The order of names sets the selectName index used by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "page",
        "devices"
    )

    /**
     * Element conversion goes through whatever adapter the Moshi instance supplies for
     * MealAnalysis.
     */
    private val listOfMealAnalysisAdapter: JsonAdapter<List<MealAnalysis>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MealAnalysis::class.java), emptySet(), "data")

    private val pagingDataAdapter: JsonAdapter<PagingData> =
        moshi.adapter(PagingData::class.java, emptySet(), "page")

    private val listOfDeviceAdapter: JsonAdapter<List<Device>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Device::class.java), emptySet(), "devices")

    override fun fromJson(reader: JsonReader): MealDto {
        var data: List<MealAnalysis>? = null
        var page: PagingData? = null
        var devices: List<Device>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfMealAnalysisAdapter.fromJson(reader)
                    if (data == null) {
                        // An explicit JSON null fails at once; "data_" is the name reported for
                        // the data property.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                1 -> {
                    page = pagingDataAdapter.fromJson(reader)
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }
                2 -> {
                    devices = listOfDeviceAdapter.fromJson(reader)
                    if (devices == null) {
                        throw Util.unexpectedNull("devices", "devices", reader)
                    }
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any property never seen fails here with missingProperty, after the whole object has been
        // read.
        return MealDto(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader),
            devices = devices ?: throw Util.missingProperty("devices", "devices", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MealDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all three properties in a fixed order, and a null value_ is rejected first.
        writer.beginObject()
        writer.name("data")
        listOfMealAnalysisAdapter.toJson(writer, value_.data)
        writer.name("page")
        pagingDataAdapter.toJson(writer, value_.page)
        writer.name("devices")
        listOfDeviceAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MealDto)"
    }
}
