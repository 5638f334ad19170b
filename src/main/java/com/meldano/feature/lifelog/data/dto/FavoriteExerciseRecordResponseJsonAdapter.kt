/*
 * Converts FavoriteExerciseRecordResponse to and from a JSON object with Moshi. duration and code
 * are required, and memo may be absent or null. fromJson gathers the keys into nullable locals in
 * any order. The constructor call then checks the required ones.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteExerciseRecordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteExerciseRecordResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("duration", "code", "memo")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "duration")

    /**
     * This uses the same String type as nullableStringAdapter. Only the declared nullability
     * differs, and the null check for code is done in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memo")

    override fun fromJson(reader: JsonReader): FavoriteExerciseRecordResponse {
        // Nullable locals let an absent key be told apart from a present value such as a duration
        // of 0.
        var duration: Long? = null
        var code: String? = null
        var memo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for duration or code throws unexpectedNull instead of
                    // being stored.
                    duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // The unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // duration is checked before code, so a body missing both reports duration.
        return FavoriteExerciseRecordResponse(
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            memo = memo,
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoriteExerciseRecordResponse?) {
        // A null root value throws. Callers must wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order duration, code, memo, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value.memo)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 is 21 for "GeneratedJsonAdapter(", plus 30 for
        // "FavoriteExerciseRecordResponse", plus 1 for ")".
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("FavoriteExerciseRecordResponse")
                .append(')')
        }
    }
}
