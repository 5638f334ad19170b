/*
 * Reads and writes Drug as a JSON object with the keys id, name and insulinType. Because name has
 * a default, fromJson records in mask0 whether the name key appeared. If it did, fromJson calls
 * Drug's normal constructor. Otherwise it looks up Kotlin's defaults constructor by reflection,
 * caches it in constructorRef and calls it so that name takes its default. toJson always writes
 * all three keys.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DrugJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Drug>() {
    /**
     * The position of each name here is the index matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "insulinType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val insulinTypeAdapter: JsonAdapter<InsulinType> = moshi.adapter<InsulinType>(InsulinType::class.java,
            emptySet(), "insulinType")

    @Volatile
    private var constructorRef: Constructor<Drug>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Drug)"

    override fun fromJson(reader: JsonReader): Drug {
        var id: Int? = null
        var name: String? = null
        var insulinType: InsulinType? = null
        // The value -1 sets every bit, meaning every parameter with a default is unset. Bit 1
        // stands for name, which is constructor parameter index 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into 0xfffffffd, which marks name as supplied even
                    // when its JSON value was null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> insulinType = insulinTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("insulinType", "insulinType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":1,"insulinType":...} with no name leaves mask0 at -1 and takes the
        // reflective branch. Adding "name":null matches this value and calls the constructor
        // directly with null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Drug(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    insulinType = insulinType ?: throw Util.missingProperty("insulinType", "insulinType", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Drug::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType!!, String::class.java, InsulinType::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the same three arguments plus mask0 and a marker slot
            // filled with null. Set bits in mask0 tell it which parameters use their defaults.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    insulinType ?: throw Util.missingProperty("insulinType", "insulinType", reader),
                    mask0,
                    /* DefaultConstructorMarker */null)
        }
    }

    /**
     * A null Drug is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Drug?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        // With a null name, the writer's serializeNulls setting decides whether the key is written
        // as null or dropped.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("insulinType")
        insulinTypeAdapter.toJson(writer, value_.insulinType)
        writer.endObject()
    }
}
