/*
 * Converts ConnectHospitalRequest to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed name table and reads its value with a per-type adapter. It keeps the results in
 * locals and checks the required ones only after the object closes. toJson writes the same seven
 * keys in table order, and both directions share the three adapters built from the given Moshi.
 */
package com.meldano.feature.setting.data.model

import com.meldano.global.data.model.TermsRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ConnectHospitalRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectHospitalRequest>()
        {
    /**
     * The position of each name here is the index that selectName returns and the when branches
     * test, so "mdlTkn" is 5. Reordering this list without changing the branches would send values
     * to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("staffCode", "patientName",
            "patientBirth", "patientNumber", "phoneNumberOfNOK", "mdlTkn", "terms")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "staffCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "patientName")

    private val listOfTermsRequestAdapter: JsonAdapter<List<TermsRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TermsRequest::class.java),
            emptySet(), "terms")

    override fun fromJson(reader: JsonReader): ConnectHospitalRequest {
        reader.beginObject()
        var staffCode: String? = null
        var patientName: String? = null
        var patientBirth: String? = null
        var patientNumber: String? = null
        var phoneNumberOfNOK: String? = null
        var mdlTkn: String? = null
        var terms: List<TermsRequest>? = null
        // Keys may arrive in any order, and if a key repeats, the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in the table gives -1, so the name and its whole value, even a
                    // nested object, are skipped instead of rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for staffCode fails here, while a missing key fails later,
                // when the object is built.
                0 -> staffCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("staffCode", "staffCode", reader)
                // The five patient and token fields accept null and stay null when their key is
                // absent.
                1 -> patientName = nullableStringAdapter.fromJson(reader)
                2 -> patientBirth = nullableStringAdapter.fromJson(reader)
                3 -> patientNumber = nullableStringAdapter.fromJson(reader)
                4 -> phoneNumberOfNOK = nullableStringAdapter.fromJson(reader)
                5 -> mdlTkn = nullableStringAdapter.fromJson(reader)
                6 -> terms = listOfTermsRequestAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("terms", "terms", reader)
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so an object without staffCode or
        // terms throws a missing-property error that names the field.
        return ConnectHospitalRequest(
                staffCode = staffCode ?: throw Util.missingProperty("staffCode", "staffCode", reader),
                patientName = patientName,
                patientBirth = patientBirth,
                patientNumber = patientNumber,
                phoneNumberOfNOK = phoneNumberOfNOK,
                mdlTkn = mdlTkn,
                terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectHospitalRequest?) {
        // Callers with nullable values wrap this adapter in nullSafe, which deals with null before
        // this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("staffCode")
        stringAdapter.toJson(writer, value_.staffCode)
        writer.name("patientName")
        nullableStringAdapter.toJson(writer, value_.patientName)
        writer.name("patientBirth")
        nullableStringAdapter.toJson(writer, value_.patientBirth)
        writer.name("patientNumber")
        nullableStringAdapter.toJson(writer, value_.patientNumber)
        writer.name("phoneNumberOfNOK")
        nullableStringAdapter.toJson(writer, value_.phoneNumberOfNOK)
        writer.name("mdlTkn")
        nullableStringAdapter.toJson(writer, value_.mdlTkn)
        writer.name("terms")
        listOfTermsRequestAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(").append("ConnectHospitalRequest").append(')')
            .toString()
}
