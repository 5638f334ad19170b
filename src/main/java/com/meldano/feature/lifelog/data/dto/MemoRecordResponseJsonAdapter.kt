/*
 * Converts MemoRecordResponse to and from a seven-key JSON object, passing each value to a Moshi
 * adapter chosen by type. fromJson gathers values into nullable locals in whatever order the keys
 * arrive and skips unknown keys. It builds the object only after the closing brace. id,
 * recordType, memo and registeredAt are required, while image, memoGlucoseInfo and preset become
 * null when missing. toJson writes all seven keys in declaration order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemoRecordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MemoRecordResponse>() {
    /**
     * A name's position here must match its when branch in fromJson: 0 is id and 6 is preset.
     * Inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "recordType",
            "memo",
            "image",
            "registeredAt",
            "memoGlucoseInfo",
            "preset",
        )

    /**
     * Requested as the primitive long because id is non-null. The trailing name is used only in
     * Moshi's error messages.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )

    /**
     * Shared by recordType, memo and registeredAt, even though it was requested under the
     * recordType name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "recordType",
        )

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(
            Image::class.java,
            emptySet(),
            "image",
        )

    private val nullableGlucoseWithMessageAdapter: JsonAdapter<GlucoseWithMessage?> =
        moshi.adapter(
            GlucoseWithMessage::class.java,
            emptySet(),
            "memoGlucoseInfo",
        )

    private val nullableTargetValueAdapter: JsonAdapter<TargetValue?> =
        moshi.adapter(
            TargetValue::class.java,
            emptySet(),
            "preset",
        )

    /**
     * 40 is the exact length: 21 characters for the prefix, 18 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("MemoRecordResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): MemoRecordResponse {
        // A null local means the key never appeared. This lets missing required keys be reported
        // after the loop.
        var id: Long? = null
        var recordType: String? = null
        var memo: String? = null
        var image: Image? = null
        var registeredAt: String? = null
        var memoGlucoseInfo: GlucoseWithMessage? = null
        var preset: TargetValue? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped. For example, an extra "userId" key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    recordType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("recordType", "recordType", reader)

                2 ->
                    memo =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("memo", "memo", reader)

                // Optional fields accept an explicit JSON null without error. The required
                // branches instead throw unexpectedNull.
                3 -> image = nullableImageAdapter.fromJson(reader)

                4 ->
                    registeredAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("registeredAt", "registeredAt", reader)

                5 -> memoGlucoseInfo = nullableGlucoseWithMessageAdapter.fromJson(reader)

                6 -> preset = nullableTargetValueAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // For {"id":1,"recordType":"t","memo":"a"}, construction fails at registeredAt through
        // missingProperty. The absent image, memoGlucoseInfo and preset would have been null.
        return MemoRecordResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            recordType =
                recordType
                    ?: throw Util.missingProperty("recordType", "recordType", reader),
            memo = memo ?: throw Util.missingProperty("memo", "memo", reader),
            image = image,
            registeredAt =
                registeredAt
                    ?: throw Util.missingProperty("registeredAt", "registeredAt", reader),
            memoGlucoseInfo = memoGlucoseInfo,
            preset = preset,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MemoRecordResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order, whatever order they were read in. A read followed by
        // a write can therefore reorder keys and drops any unknown ones.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("recordType")
        stringAdapter.toJson(writer, value_.recordType)
        writer.name("memo")
        stringAdapter.toJson(writer, value_.memo)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("registeredAt")
        stringAdapter.toJson(writer, value_.registeredAt)
        writer.name("memoGlucoseInfo")
        nullableGlucoseWithMessageAdapter.toJson(writer, value_.memoGlucoseInfo)
        writer.name("preset")
        nullableTargetValueAdapter.toJson(writer, value_.preset)
        writer.endObject()
    }
}
