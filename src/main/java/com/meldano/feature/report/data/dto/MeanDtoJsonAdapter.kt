/*
 * Converts the MeanDto report JSON object to and from MeanDto with Moshi, one field at a time.
 * fromJson matches each key against the options table and decodes its value with the delegate
 * adapter for its type. Each value is held in a local, and MeanDto is built only after the object
 * closes, so missing required keys are found at the end. toJson writes all eleven keys in a fixed
 * order through the same delegates. All delegates are resolved from the Moshi instance at
 * construction, so that instance must already be able to adapt Message and Mean.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MeanDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MeanDto>() {

    /**
     * A name's position in this table is the index selectName returns, so the when branches in
     * fromJson depend on this order; inserting or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentEndAt",
            "nextEndAt", "prevEndAt", "date", "standard", "deviceMax", "deviceMin",
            "diabetesTypeMax", "diabetesTypeMin", "detailDescriptions", "mean")

    /**
     * One String delegate serves both required string keys, currentEndAt and date; each caller
     * rejects a null result itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "currentEndAt")

    /**
     * A separate nullable delegate serves nextEndAt and prevEndAt, which may be JSON null or
     * absent and then reach MeanDto as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "nextEndAt")

    /**
     * Shared by all five required numbers (standard and the device and diabetes-type max and min);
     * each caller throws on a null result.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "standard")

    /**
     * Builds the parameterized List<Message> type so Moshi returns a list adapter whose elements
     * go through the Message adapter.
     */
    private val listOfMessageAdapter: JsonAdapter<List<com.meldano.feature.report.data.dto.Message>> = moshi.adapter(Types.newParameterizedType(List::class.java, com.meldano.feature.report.data.dto.Message::class.java), emptySet(),
            "detailDescriptions")

    private val listOfMeanAdapter: JsonAdapter<List<com.meldano.feature.report.data.dto.Mean>> = moshi.adapter(Types.newParameterizedType(List::class.java, com.meldano.feature.report.data.dto.Mean::class.java), emptySet(),
            "mean")

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(MeanDto)": 21 for the prefix, 7 for
     * the name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("MeanDto").append(')')
    }

    /**
     * A JSON null for a required key fails at once via unexpectedNull, while an absent required
     * key fails only after endObject via missingProperty. If a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): com.meldano.feature.report.data.dto.MeanDto {
        // A null local means the key has not been seen yet; for the two nullable keys it also
        // covers an explicit JSON null, and the two cases are not told apart.
        var currentEndAt: String? = null
        var nextEndAt: String? = null
        var prevEndAt: String? = null
        var date: String? = null
        var standard: Float? = null
        var deviceMax: Float? = null
        var deviceMin: Float? = null
        var diabetesTypeMax: Float? = null
        var diabetesTypeMin: Float? = null
        var detailDescriptions: List<com.meldano.feature.report.data.dto.Message>? = null
        var mean: List<com.meldano.feature.report.data.dto.Mean>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentEndAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("currentEndAt",
                            "currentEndAt", reader)
                }

                1 -> {
                    // There is no null check here, so a JSON null is kept as null just like an
                    // absent key.
                    nextEndAt = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    prevEndAt = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    date = stringAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date",
                            reader)
                }

                4 -> {
                    standard = floatAdapter.fromJson(reader) ?: throw unexpectedNull("standard",
                            "standard", reader)
                }

                5 -> {
                    deviceMax = floatAdapter.fromJson(reader) ?: throw unexpectedNull("deviceMax",
                            "deviceMax", reader)
                }

                6 -> {
                    deviceMin = floatAdapter.fromJson(reader) ?: throw unexpectedNull("deviceMin",
                            "deviceMin", reader)
                }

                7 -> {
                    diabetesTypeMax = floatAdapter.fromJson(reader) ?: throw unexpectedNull("diabetesTypeMax",
                            "diabetesTypeMax", reader)
                }

                8 -> {
                    diabetesTypeMin = floatAdapter.fromJson(reader) ?: throw unexpectedNull("diabetesTypeMin",
                            "diabetesTypeMin", reader)
                }

                9 -> {
                    detailDescriptions = listOfMessageAdapter.fromJson(reader) ?: throw unexpectedNull("detailDescriptions",
                            "detailDescriptions", reader)
                }

                10 -> {
                    mean = listOfMeanAdapter.fromJson(reader) ?: throw unexpectedNull("mean", "mean",
                            reader)
                }

                -1 -> {
                    // Unknown keys give -1, and both the name and the value must be skipped to
                    // keep the reader on the next key; for example, an extra "unit" entry is
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object before any required check runs; a body without "mean", for example,
        // gets through the loop and then throws missingProperty naming mean.
        reader.endObject()
        // Arguments are positional and must follow MeanDto's constructor order.
        return MeanDto(
                currentEndAt ?: throw missingProperty("currentEndAt", "currentEndAt", reader),
                nextEndAt,
                prevEndAt,
                date ?: throw missingProperty("date", "date", reader),
                standard ?: throw missingProperty("standard", "standard", reader),
                deviceMax ?: throw missingProperty("deviceMax", "deviceMax", reader),
                deviceMin ?: throw missingProperty("deviceMin", "deviceMin", reader),
                diabetesTypeMax ?: throw missingProperty("diabetesTypeMax", "diabetesTypeMax",
            reader),
                diabetesTypeMin ?: throw missingProperty("diabetesTypeMin", "diabetesTypeMin",
            reader),
                detailDescriptions ?: throw missingProperty("detailDescriptions",
            "detailDescriptions", reader),
                mean ?: throw missingProperty("mean", "mean", reader)
        )
    }

    /**
     * Writes the keys in options order; a null MeanDto throws NullPointerException instead of
     * writing JSON null, so callers that need null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: com.meldano.feature.report.data.dto.MeanDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentEndAt")
        stringAdapter.toJson(writer, value.currentEndAt)
        writer.name("nextEndAt")
        nullableStringAdapter.toJson(writer, value.nextEndAt)
        writer.name("prevEndAt")
        nullableStringAdapter.toJson(writer, value.prevEndAt)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("standard")
        floatAdapter.toJson(writer, value.standard)
        writer.name("deviceMax")
        floatAdapter.toJson(writer, value.deviceMax)
        writer.name("deviceMin")
        floatAdapter.toJson(writer, value.deviceMin)
        writer.name("diabetesTypeMax")
        floatAdapter.toJson(writer, value.diabetesTypeMax)
        writer.name("diabetesTypeMin")
        floatAdapter.toJson(writer, value.diabetesTypeMin)
        writer.name("detailDescriptions")
        listOfMessageAdapter.toJson(writer, value.detailDescriptions)
        writer.name("mean")
        listOfMeanAdapter.toJson(writer, value.mean)
        writer.endObject()
    }
}
