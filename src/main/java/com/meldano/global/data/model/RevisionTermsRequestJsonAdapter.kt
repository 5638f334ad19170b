/*
 * Converts RevisionTermsRequest to and from a JSON object with Moshi. fromJson matches each key to
 * a field by index and reads it with the adapter for that type. It records in mask0 whether
 * targetId appeared. It then calls either the plain constructor or the reflective defaults
 * constructor cached in constructorRef.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RevisionTermsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RevisionTermsRequest>() {
    /**
     * selectName returns positions in this list, so reordering these strings means renumbering the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("termsCode", "recentVersion",
            "isAgreement", "targetId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "termsCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "recentVersion")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isAgreement")

    /**
     * The boxed Integer type lets targetId be read and written as JSON null, which intAdapter does
     * not allow.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "targetId")

    @Volatile
    private var constructorRef: Constructor<RevisionTermsRequest>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RevisionTermsRequest").append(')') }

    override fun fromJson(reader: JsonReader): RevisionTermsRequest {
        var termsCode: String? = null
        var recentVersion: Int? = null
        var isAgreement: Boolean? = null
        var targetId: Int? = null
        // Bit mask of parameters that fall back to their default values
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here. A key that never appears is
                // reported only after the object is closed.
                0 -> termsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "termsCode", "termsCode", reader)
                1 -> recentVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "recentVersion", "recentVersion", reader)
                2 -> isAgreement = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAgreement", "isAgreement", reader)
                3 -> {
                    // An explicit null still counts as present. Bit 3 (value 8) stands for
                    // targetId, the fourth parameter: -1 with that bit cleared is -9.
                    targetId = nullableIntAdapter.fromJson(reader)
                    // targetId was read, so it no longer uses its default
                    mask0 = -9
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 means every argument is known, so no reflection is needed. Otherwise mask0 stays -1,
        // and bit 3 tells the defaults constructor to supply targetId itself.
        if (mask0 == -9) {
            // All parameters with defaults are set, invoke the constructor directly
            return RevisionTermsRequest(
                    termsCode = termsCode ?: throw Util.missingProperty("termsCode", "termsCode",
                            reader),
                    recentVersion = recentVersion ?: throw Util.missingProperty("recentVersion",
                            "recentVersion", reader),
                    isAgreement = isAgreement ?: throw Util.missingProperty("isAgreement",
                            "isAgreement", reader),
                    targetId = targetId
                    )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<RevisionTermsRequest> = this.constructorRef
                ?: RevisionTermsRequest::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the parameter types looked up above: the four fields, then the mask
        // as the extra int, then null for the marker.
        return localConstructor.newInstance(
                termsCode ?: throw Util.missingProperty("termsCode", "termsCode", reader),
                recentVersion ?: throw Util.missingProperty("recentVersion", "recentVersion",
                        reader),
                isAgreement ?: throw Util.missingProperty("isAgreement", "isAgreement", reader),
                targetId,
                mask0,
                null
                )
    }

    /**
     * Every field, including targetId, is written in the same key order as options. A null value
     * is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RevisionTermsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsCode")
        stringAdapter.toJson(writer, value.termsCode)
        writer.name("recentVersion")
        intAdapter.toJson(writer, value.recentVersion)
        writer.name("isAgreement")
        booleanAdapter.toJson(writer, value.isAgreement)
        writer.name("targetId")
        nullableIntAdapter.toJson(writer, value.targetId)
        writer.endObject()
    }
}
