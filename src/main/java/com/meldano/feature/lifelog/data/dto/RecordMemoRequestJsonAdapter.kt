/*
 * Converts RecordMemoRequest to and from JSON with Moshi. fromJson collects the three fields into
 * locals and tracks in mask0 whether deleteImage appeared. When it did, the plain constructor is
 * used. When it did not, the default-argument constructor is found by reflection and cached in
 * constructorRef, so the class default applies. toJson always writes all three keys.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordMemoRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordMemoRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("memo", "registeredAt", "deleteImage")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "memo")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleteImage")

    /**
     * Looked up once and then reused; volatile so a reference stored by one thread is seen by
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RecordMemoRequest>? = null

    override fun fromJson(reader: JsonReader): RecordMemoRequest {
        var memo: String? = null
        var registeredAt: String? = null
        var deleteImage: Boolean? = null
        // Bit i set means constructor parameter i should take its default; the mask starts as -1,
        // with all bits set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> memo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memo", "memo", reader)
                1 -> registeredAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registeredAt", "registeredAt", reader)
                2 -> {
                    deleteImage = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), which is deleteImage's position: -1 and 0xFFFFFFFB
                    // gives 0xFFFFFFFB, that is -5. This also happens for an explicit JSON null,
                    // so that null is passed instead of the default.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal only when deleteImage was read, so every parameter has a value and the primary
        // constructor is used.
        return if (mask0 == 0xFFFFFFFB.toInt()) {
            RecordMemoRequest(
                memo = memo ?: throw Util.missingProperty("memo", "memo", reader),
                registeredAt = registeredAt ?: throw Util.missingProperty("registeredAt", "registeredAt", reader),
                deleteImage = deleteImage,
            )
        } else {
            val localConstructor = constructorRef
                ?: RecordMemoRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Arguments follow the signature looked up above: the three fields, then the mask,
            // then null for the marker parameter.
            localConstructor.newInstance(
                memo ?: throw Util.missingProperty("memo", "memo", reader),
                registeredAt ?: throw Util.missingProperty("registeredAt", "registeredAt", reader),
                deleteImage,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordMemoRequest?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("memo")
        stringAdapter.toJson(writer, value_.memo)
        writer.name("registeredAt")
        stringAdapter.toJson(writer, value_.registeredAt)
        writer.name("deleteImage")
        nullableBooleanAdapter.toJson(writer, value_.deleteImage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordMemoRequest)"
}
