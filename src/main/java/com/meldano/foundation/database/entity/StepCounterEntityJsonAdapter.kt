/*
 * Converts StepCounterEntity to and from a JSON object with the keys id, steps and startedAt. Both
 * numbers go through one Long adapter and the timestamp string through a String adapter. fromJson
 * uses a bit mask to record whether id was present. If it was, the entity is built directly;
 * otherwise a reflectively found constructor supplies the default for id. steps and startedAt are
 * required on both paths, and an explicit JSON null for any key is rejected.
 */
package com.meldano.foundation.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StepCounterEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepCounterEntity>() {
    /**
     * selectName returns an index into this list, so branches 0, 1 and 2 in fromJson must stay in
     * the order id, steps, startedAt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "steps", "startedAt")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startedAt")

    /**
     * Looked up on the first read that lacks id, then reused; volatile so other threads see the
     * stored value.
     */
    @Volatile
    private var constructorRef: Constructor<StepCounterEntity>? = null

    override fun fromJson(reader: JsonReader): StepCounterEntity {
        // 0L is only a placeholder: when id is absent, bit 0 of mask stays set and the constructor
        // substitutes the declared default.
        var id: Long? = 0L
        var steps: Long? = null
        var startedAt: String? = null
        // A set bit marks a parameter still missing; only bit 0, for id, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, the value tested after the loop.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> steps = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps",
                    reader)
                2 -> startedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
                    "startedAt", reader)
            }
        }
        reader.endObject()
        // Example: {"steps":5,"startedAt":"s"} leaves mask at -1, so the reflective branch runs
        // with id defaulted.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StepCounterEntity(
                id = id!!,
                steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StepCounterEntity> = this.constructorRef ?:
                StepCounterEntity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                steps ?: throw Util.missingProperty("steps", "steps", reader),
                startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StepCounterEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written every time, in the same order as options.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("steps")
        longAdapter.toJson(writer, value_.steps)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value_.startedAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("StepCounterEntity").append(')') }
}
