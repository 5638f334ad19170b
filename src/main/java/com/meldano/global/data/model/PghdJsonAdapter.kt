/*
 * Converts Pghd objects to and from JSON objects with the keys recordStartedAt, recordEndedAt,
 * count and data, handing each value to a child adapter obtained once from Moshi. fromJson accepts
 * the keys in any order and rejects a null or missing count or data. It also records in a bit mask
 * which of the two date keys were present. When both dates were read it calls the Pghd constructor
 * directly. Otherwise it uses a cached reflective constructor, Kotlin's default-argument form, so
 * absent dates take Pghd's declared defaults. toJson writes all four keys in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class PghdJsonAdapter(moshi: Moshi) : JsonAdapter<Pghd>() {

    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 3 in
     * fromJson must follow any reordering here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "recordStartedAt",
        "recordEndedAt",
        "count",
        "data"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "recordStartedAt")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    /**
     * The element type comes from the parameterized List<PghdData>, so each element is read by
     * whatever adapter Moshi supplies for PghdData.
     */
    private val listOfPghdDataAdapter: JsonAdapter<List<PghdData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PghdData::class.java),
            emptySet(),
            "data"
        )

    @Volatile
    private var constructorRef: Constructor<Pghd>? = null

    override fun fromJson(reader: JsonReader): Pghd {
        var recordStartedAt: Date? = null
        var recordEndedAt: Date? = null
        var count: Int? = null
        var data: List<PghdData>? = null

        // A cleared bit marks a defaulted parameter whose value was read from JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    recordStartedAt = nullableDateAdapter.fromJson(reader)
                    // Bit 0 stands for recordStartedAt; an explicit JSON null still clears the
                    // bit, so null replaces the default rather than falling back to it.
                    mask = mask and 0b0001.inv()
                }
                1 -> {
                    recordEndedAt = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0b0010.inv()
                }
                2 -> {
                    // count and data own no mask bit because they have no default; a JSON null
                    // fails here, while an absent key fails only after endObject.
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                }
                3 -> {
                    data = listOfPghdDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal only when bits 0 and 1 are both cleared, meaning both dates were read; e.g.
        // reading only recordStartedAt leaves ...1110, which falls through to the reflective path.
        if (mask == 0b1111_1111_1111_1111_1111_1111_1111_1100.toInt()) {
            return Pghd(
                recordStartedAt,
                recordEndedAt,
                count ?: throw Util.missingProperty("count", "count", reader),
                data ?: throw Util.missingProperty("data_", "data", reader)
            )
        }

        // The trailing Int and marker parameters match the signature of Kotlin's default-argument
        // constructor for Pghd.
        val constructor = constructorRef ?: Pghd::class.java.getDeclaredConstructor(
            Date::class.java,       // recordStartedAt
            Date::class.java,       // recordEndedAt
            Int::class.javaPrimitiveType, // count
            List::class.java,       // data
            Int::class.javaPrimitiveType, // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Set bits in mask tell that constructor to substitute the default for each absent date;
        // the null passed for the marker fills the required slot.
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            recordStartedAt,
            recordEndedAt,
            count ?: throw Util.missingProperty("count", "count", reader),
            data ?: throw Util.missingProperty("data_", "data", reader),
            mask,
            null
        ) as Pghd
    }

    override fun toJson(writer: JsonWriter, value_: Pghd?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("recordStartedAt")
        nullableDateAdapter.toJson(writer, value_.recordStartedAt)
        writer.name("recordEndedAt")
        nullableDateAdapter.toJson(writer, value_.recordEndedAt)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("data")
        listOfPghdDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Pghd)"
}
