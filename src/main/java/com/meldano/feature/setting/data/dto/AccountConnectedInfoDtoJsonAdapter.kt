/*
 * Converts AccountConnectedInfoDto to and from a JSON object. fromJson matches each key against a
 * fixed options table by index and collects the values into nullable locals. It builds the DTO
 * only after the whole object is read, so the order of keys in the input does not matter. The four
 * flags share one Boolean adapter and must be present and non-null. diabetesType is never checked,
 * so it stays null when absent. toJson writes all five keys in a fixed order.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountConnectedInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountConnectedInfoDto>() {

    /**
     * selectName returns the position of a name in this list, so the when branches 0 to 4 must
     * follow this exact order; reordering the names would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("under14",
        "isAuthenticated", "hasConnectedHospital", "hasConnectedGroup", "diabetesType")

    /**
     * This one Boolean adapter is shared by all four flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "under14")

    private val nullableDiagnosisTypeDtoAdapter: JsonAdapter<DiagnosisTypeDto> =
        moshi.adapter(DiagnosisTypeDto::class.java, emptySet(), "diabetesType")

    override fun toString(): String = "GeneratedJsonAdapter(AccountConnectedInfoDto)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AccountConnectedInfoDto {
        reader.beginObject()

        // The locals start null so that, after the loop, a null means the key never appeared; that
        // is how a missing required property is detected.
        var under14: Boolean? = null
        var isAuthenticated: Boolean? = null
        var hasConnectedHospital: Boolean? = null
        var hasConnectedGroup: Boolean? = null
        var diabetesType: DiagnosisTypeDto? = null

        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a flag throws here, which is separate from a missing
                // key; a missing key throws only when the DTO is built.
                0 -> under14 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("under14", "under14", reader)
                1 -> isAuthenticated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthenticated", "isAuthenticated", reader)
                2 -> hasConnectedHospital = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasConnectedHospital", "hasConnectedHospital", reader)
                3 -> hasConnectedGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasConnectedGroup", "hasConnectedGroup", reader)
                // There is no null check, so a missing or null diabetesType leaves the field null.
                4 -> diabetesType = nullableDiagnosisTypeDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for the caller.
        reader.endObject()
        // Example: for {"under14":true,"isAuthenticated":false}, the first missing flag checked is
        // hasConnectedHospital, so the missingProperty error is thrown for it.
        return AccountConnectedInfoDto(
            under14 = under14 ?: throw Util.missingProperty("under14", "under14", reader),
            isAuthenticated = isAuthenticated ?: throw Util.missingProperty("isAuthenticated", "isAuthenticated", reader),
            hasConnectedHospital = hasConnectedHospital ?: throw Util.missingProperty("hasConnectedHospital", "hasConnectedHospital", reader),
            hasConnectedGroup = hasConnectedGroup ?: throw Util.missingProperty("hasConnectedGroup", "hasConnectedGroup", reader),
            diabetesType = diabetesType
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountConnectedInfoDto?) {
        // Null is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as in options.
        writer.beginObject()
        writer.name("under14")
        booleanAdapter.toJson(writer, value_.under14)
        writer.name("isAuthenticated")
        booleanAdapter.toJson(writer, value_.isAuthenticated)
        writer.name("hasConnectedHospital")
        booleanAdapter.toJson(writer, value_.hasConnectedHospital)
        writer.name("hasConnectedGroup")
        booleanAdapter.toJson(writer, value_.hasConnectedGroup)
        writer.name("diabetesType")
        nullableDiagnosisTypeDtoAdapter.toJson(writer, value_.diabetesType)
        writer.endObject()
    }
}
