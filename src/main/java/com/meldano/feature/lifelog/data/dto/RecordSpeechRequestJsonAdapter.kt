/*
 * Converts RecordSpeechRequest to and from a JSON object with Moshi. fromJson accepts names in any
 * order and skips unknown ones. It builds the object only after endObject, requires voiceResultId
 * and voiceResultRecordIds, and leaves evaluation null when it is absent or null. No mask or
 * reflection is needed because the constructor always gets all three values. toJson writes the
 * three names in declared order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecordSpeechRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordSpeechRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("voiceResultId", "voiceResultRecordIds", "evaluation")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "voiceResultId")
    /**
     * The element type is the boxed Long, so Moshi resolves an adapter for a list of
     * java.lang.Long, the form that a generic List parameter uses.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "voiceResultRecordIds")
    /**
     * The enum class is not code-generated (generateAdapter = false), so its adapter comes from
     * Moshi's own lookup for the class.
     */
    private val nullableEvaluationAdapter: JsonAdapter<RecordSpeechRequest.Evaluation?> = moshi.adapter(RecordSpeechRequest.Evaluation::class.java, emptySet(), "evaluation")

    override fun fromJson(reader: JsonReader): RecordSpeechRequest {
        var voiceResultId: Long? = null
        var voiceResultRecordIds: List<Long>? = null
        var evaluation: RecordSpeechRequest.Evaluation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null here throws unexpectedNull; a missing key throws missingProperty
                // when the object is built below.
                0 -> voiceResultId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("voiceResultId", "voiceResultId", reader)
                1 -> voiceResultRecordIds = listOfLongAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("voiceResultRecordIds", "voiceResultRecordIds", reader)
                2 -> evaluation = nullableEvaluationAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return RecordSpeechRequest(
            voiceResultId = voiceResultId ?: throw Util.missingProperty("voiceResultId", "voiceResultId", reader),
            voiceResultRecordIds = voiceResultRecordIds ?: throw Util.missingProperty("voiceResultRecordIds", "voiceResultRecordIds", reader),
            evaluation = evaluation
        )
    }

    /**
     * Throws on a null request; callers that need null output wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RecordSpeechRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("voiceResultId"); longAdapter.toJson(writer, value.voiceResultId)
        writer.name("voiceResultRecordIds"); listOfLongAdapter.toJson(writer, value.voiceResultRecordIds)
        writer.name("evaluation"); nullableEvaluationAdapter.toJson(writer, value.evaluation)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RecordSpeechRequest").append(')')
    }
}
