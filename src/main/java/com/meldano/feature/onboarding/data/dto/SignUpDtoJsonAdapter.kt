/*
 * Converts a SignUpDto to and from a JSON object with Moshi, handing each field to a per-type
 * adapter obtained from the Moshi instance at construction. Reading walks the object once,
 * matching keys against a fixed option list and holding values in locals. It builds the object
 * only after endObject, so key order in the input does not matter. Writing emits the six keys in a
 * fixed order through the same adapters, so written output uses the same names that reading
 * expects.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class SignUpDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpDto>() {
    /**
     * Key order here fixes the indexes selectName returns, 0 for id through 5 for
     * marketingAgreedAt, and the when branches in fromJson must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "state",
        "status", "tokenInfo", "marketingAgreedAt")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")
    private val nameAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(),
        "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "state")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")
    private val tokenInfoAdapter: JsonAdapter<TokenInfo> = moshi.adapter(TokenInfo::class.java,
        emptySet(), "tokenInfo")
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "marketingAgreedAt")

    override fun fromJson(reader: JsonReader): SignUpDto {
        var id: Int? = null
        var name: Name? = null
        var state: String? = null
        var status: String? = null
        var tokenInfo: TokenInfo? = null
        var marketingAgreedAt: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the matching option index or -1 for an unknown key; a repeated key
            // simply overwrites the value stored earlier, so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here through unexpectedNull,
                // while a key that never appears fails later through missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                // Status has no null check, so an explicit null and an absent key both leave it
                // null, whereas state throws in either case.
                3 -> status = nullableStringAdapter.fromJson(reader)
                4 -> tokenInfo = tokenInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenInfo",
                        "tokenInfo", reader)
                5 -> marketingAgreedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with id 7, a name, state "a", a tokenInfo and an extra key x
        // yields null status and marketingAgreedAt, with x skipped; dropping tokenInfo instead
        // throws.
        return SignUpDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            status = status,
            tokenInfo = tokenInfo ?: throw Util.missingProperty("tokenInfo", "tokenInfo",
                    reader),
            marketingAgreedAt = marketingAgreedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignUpDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        // Nullable fields are still written with their name; whether a null value actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("tokenInfo")
        tokenInfoAdapter.toJson(writer, value_.tokenInfo)
        writer.name("marketingAgreedAt")
        nullableLocalDateTimeAdapter.toJson(writer, value_.marketingAgreedAt)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: 21 characters of prefix, 9 for SignUpDto and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("SignUpDto").append(')')
        }
}
