/*
 * Moshi adapter that converts JSON objects to DiagnosisTypeContentResponse and back. fromJson
 * matches each key against a fixed name table and passes the value to a shared per-type adapter.
 * Once the object closes, it fails if any required field never appeared. toJson writes all five
 * keys in a fixed order.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DiagnosisTypeContentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DiagnosisTypeContentResponse>() {
    /**
     * Each name's position here is its branch number in fromJson's when. Reordering names without
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hasChecklist",
            "content",
            "alertContent",
            "passContent",
            "gdmContent",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasChecklist")

    private val nullableContentDtoAdapter: JsonAdapter<ContentDto?> =
        moshi.adapter(ContentDto::class.java, emptySet(), "content")

    /**
     * One instance serves all three list fields, since they share the same List<String> type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "alertContent",
        )

    override fun fromJson(reader: JsonReader): DiagnosisTypeContentResponse {
        reader.beginObject()

        // Locals start null, so after the loop a null required field means its key never arrived.
        // Duplicate keys simply overwrite, so the last value wins.
        var hasChecklist: Boolean? = null
        var content: ContentDto? = null
        var alertContent: List<String>? = null
        var passContent: List<String>? = null
        var gdmContent: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field throws here, before the
                    // missing-key check would run.
                    hasChecklist = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasChecklist", "hasChecklist", reader)
                }

                1 -> {
                    // There is no null check, so a JSON null and an absent key both leave content
                    // null.
                    content = nullableContentDtoAdapter.fromJson(reader)
                }

                2 -> {
                    alertContent = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("alertContent", "alertContent", reader)
                }

                3 -> {
                    passContent = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("passContent", "passContent", reader)
                }

                4 -> {
                    gdmContent = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gdmContent", "gdmContent", reader)
                }

                -1 -> {
                    // selectName returned -1 because the key is not in options. The key and its
                    // whole value are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, an object with every key except gdmContent fails here with a
        // missing-property error for gdmContent.
        return DiagnosisTypeContentResponse(
            hasChecklist = hasChecklist ?: throw Util.missingProperty("hasChecklist", "hasChecklist", reader),
            content = content,
            alertContent = alertContent ?: throw Util.missingProperty("alertContent", "alertContent", reader),
            passContent = passContent ?: throw Util.missingProperty("passContent", "passContent", reader),
            gdmContent = gdmContent ?: throw Util.missingProperty("gdmContent", "gdmContent", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DiagnosisTypeContentResponse?,
    ) {
        // Null values are rejected rather than written; callers needing null output wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("hasChecklist")
        booleanAdapter.toJson(writer, value.hasChecklist)

        writer.name("content")
        // A null content is passed on. Whether "content": null appears in the output depends on
        // the writer's serializeNulls setting.
        nullableContentDtoAdapter.toJson(writer, value.content)

        writer.name("alertContent")
        listOfStringAdapter.toJson(writer, value.alertContent)

        writer.name("passContent")
        listOfStringAdapter.toJson(writer, value.passContent)

        writer.name("gdmContent")
        listOfStringAdapter.toJson(writer, value.gdmContent)

        writer.endObject()
    }

    /**
     * Used only as a readable label for this adapter, for example in debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${DiagnosisTypeContentResponse::class.java.simpleName})"
}
