/*
 * Converts UserDto to and from JSON objects using Moshi's streaming reader and writer. The
 * constructor gets one delegate adapter per value type from the given Moshi instance, and every
 * fromJson and toJson call reuses them. fromJson matches each key against a fixed name table and
 * keeps the decoded value in a local variable. It builds the UserDto only after the closing brace,
 * so required fields are checked once all keys have been read. toJson writes the same keys back in
 * the order of that table.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDto>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches. Keys must match exactly: "isCGM" and
     * "birthyear" are the JSON spellings for the isCgm and birthYear properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "birthday",
        "birthyear", "email", "gender", "height", "isCGM", "name", "nickname", "profileImage",
        "principalName", "status", "weight", "createdAt", "reveal", "under14", "needsOnboarding",
        "diagnosisOnboarding", "diagnosis", "timeZoneId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Shared by the four required String fields: state, email, nickname and profileImage. The
     * trailing name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "state")

    /**
     * Used for the eight optional String fields, where a JSON null decodes to null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "birthday")

    /**
     * Boxed Float, so height and weight can decode to null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "height")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isCgm")

    private val revealAdapter: JsonAdapter<Reveal> = moshi.adapter(Reveal::class.java, emptySet(),
        "reveal")

    /**
     * Primitive Boolean for under14, needsOnboarding and diagnosisOnboarding, which must be
     * present and non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "under14")

    private val nullableUserDiagnosisTypeAdapter: JsonAdapter<UserDiagnosisType?> =
        moshi.adapter(UserDiagnosisType::class.java, emptySet(), "diagnosis")

    /**
     * Every local starts as null, so after the loop null means the key was absent, or was
     * explicitly null for an optional field. A repeated key overwrites the earlier value. For
     * example, an object holding only id, state, email, nickname, profileImage, reveal and the
     * three Boolean flags yields a UserDto whose other properties are all null.
     */
    public override fun fromJson(reader: JsonReader): UserDto {
        var id: Int? = null
        var state: String? = null
        var birthday: String? = null
        var birthyear: String? = null
        var email: String? = null
        var gender: String? = null
        var height: Float? = null
        var isCgm: Boolean? = null
        var name: String? = null
        var nickname: String? = null
        var profileImage: String? = null
        var principalName: String? = null
        var status: String? = null
        var weight: Float? = null
        var createdAt: String? = null
        var reveal: Reveal? = null
        var under14: Boolean? = null
        var needsOnboarding: Boolean? = null
        var diagnosisOnboarding: Boolean? = null
        var diagnosis: UserDiagnosisType? = null
        var timeZoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 without consuming the name
            // when the key is not in the table.
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here through unexpectedNull. This
                // is a separate error from the missing-key error raised after the loop.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                    "state", reader)
                2 -> birthday = nullableStringAdapter.fromJson(reader)
                3 -> birthyear = nullableStringAdapter.fromJson(reader)
                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                5 -> gender = nullableStringAdapter.fromJson(reader)
                6 -> height = nullableFloatAdapter.fromJson(reader)
                7 -> isCgm = nullableBooleanAdapter.fromJson(reader)
                8 -> name = nullableStringAdapter.fromJson(reader)
                9 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
                    "nickname", reader)
                10 -> profileImage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profileImage", "profileImage", reader)
                11 -> principalName = nullableStringAdapter.fromJson(reader)
                12 -> status = nullableStringAdapter.fromJson(reader)
                13 -> weight = nullableFloatAdapter.fromJson(reader)
                14 -> createdAt = nullableStringAdapter.fromJson(reader)
                15 -> reveal = revealAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reveal",
                    "reveal", reader)
                16 -> under14 = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("under14", "under14", reader)
                17 -> needsOnboarding = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("needsOnboarding", "needsOnboarding", reader)
                18 -> diagnosisOnboarding = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("diagnosisOnboarding", "diagnosisOnboarding", reader)
                19 -> diagnosis = nullableUserDiagnosisTypeAdapter.fromJson(reader)
                20 -> timeZoneId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped: first the name, since selectName left it unread,
                    // then its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A required field that was never seen throws missingProperty while the object is being
        // built below, after the reader has moved past the closing brace.
        reader.endObject()
        // Optional fields pass through as null when absent. The birthyear local feeds the
        // birthYear parameter.
        return UserDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            birthday = birthday,
            birthYear = birthyear,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            gender = gender,
            height = height,
            isCgm = isCgm,
            name = name,
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            profileImage = profileImage ?: throw Util.missingProperty("profileImage",
                "profileImage", reader),
            principalName = principalName,
            status = status,
            weight = weight,
            createdAt = createdAt,
            reveal = reveal ?: throw Util.missingProperty("reveal", "reveal", reader),
            under14 = under14 ?: throw Util.missingProperty("under14", "under14", reader),
            needsOnboarding = needsOnboarding ?: throw Util.missingProperty("needsOnboarding",
                "needsOnboarding", reader),
            diagnosisOnboarding = diagnosisOnboarding ?: throw
                    Util.missingProperty("diagnosisOnboarding", "diagnosisOnboarding", reader),
            diagnosis = diagnosis,
            timeZoneId = timeZoneId
        )
    }

    /**
     * Writes every key in table order. A null optional value goes to its nullable adapter as null,
     * and whether the key then appears depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: UserDto?) {
        // A null UserDto is rejected rather than written as JSON null. Callers that need null
        // output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("birthyear")
        nullableStringAdapter.toJson(writer, value_.birthYear)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("height")
        nullableFloatAdapter.toJson(writer, value_.height)
        writer.name("isCGM")
        nullableBooleanAdapter.toJson(writer, value_.isCgm)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("profileImage")
        stringAdapter.toJson(writer, value_.profileImage)
        writer.name("principalName")
        nullableStringAdapter.toJson(writer, value_.principalName)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("weight")
        nullableFloatAdapter.toJson(writer, value_.weight)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("reveal")
        revealAdapter.toJson(writer, value_.reveal)
        writer.name("under14")
        booleanAdapter.toJson(writer, value_.under14)
        writer.name("needsOnboarding")
        booleanAdapter.toJson(writer, value_.needsOnboarding)
        writer.name("diagnosisOnboarding")
        booleanAdapter.toJson(writer, value_.diagnosisOnboarding)
        writer.name("diagnosis")
        nullableUserDiagnosisTypeAdapter.toJson(writer, value_.diagnosis)
        writer.name("timeZoneId")
        nullableStringAdapter.toJson(writer, value_.timeZoneId)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of "GeneratedJsonAdapter(UserDto)": 21 + 7 + 1.
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }
}
