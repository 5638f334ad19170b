/*
 * Reads and writes ConnectGroupRequest as a JSON object with the four keys staffCode, memberName,
 * memberBirth and terms. fromJson collects each value in a local nullable variable and checks for
 * missing keys only after endObject, so the keys may appear in any order. The three string fields
 * share a single String adapter. terms is delegated to a List adapter that relies on whatever
 * adapter Moshi supplies for TermsRequest. toJson refuses a null request and writes the keys in
 * the same order as the name table.
 */
package com.meldano.feature.setting.data.model

import com.meldano.global.data.model.TermsRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConnectGroupRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConnectGroupRequest>() {
  /**
   * The positions here (0 through 3) are the values that selectName returns, so reordering this
   * table also requires changing the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("staffCode", "memberName",
      "memberBirth", "terms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "staffCode")

  /**
   * A parameterized List<TermsRequest> type is built here because a raw List class would lose the
   * element type needed to parse each entry.
   */
  private val listOfTermsRequestAdapter: JsonAdapter<List<TermsRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TermsRequest::class.java),
      emptySet(), "terms")

  override fun toString(): String = "GeneratedJsonAdapter(${"ConnectGroupRequest"})"

  override fun fromJson(reader: JsonReader): ConnectGroupRequest {
    var staffCode: String? = null
    var memberName: String? = null
    var memberBirth: String? = null
    var terms: List<TermsRequest>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails immediately, unlike an absent key,
        // which is reported only after the loop.
        0 -> staffCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staffCode",
            "staffCode", reader)
        1 -> memberName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberName",
            "memberName", reader)
          2 -> memberBirth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberBirth",
            "memberBirth", reader)
        3 -> terms = listOfTermsRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
            "terms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its complete value, even when that value is an
          // object or an array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields are required. An object such as
    // {"staffCode":"a","memberName":"b","memberBirth":"c"} throws for the missing terms key, even
    // though terms is a list.
    return ConnectGroupRequest(
        staffCode = staffCode ?: throw Util.missingProperty("staffCode", "staffCode", reader),
        memberName = memberName ?: throw Util.missingProperty("memberName", "memberName", reader),
        memberBirth = memberBirth ?: throw Util.missingProperty("memberBirth", "memberBirth", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectGroupRequest?) {
    if (value_ == null) {
      // A null request is rejected outright rather than written as JSON null; callers that need
      // null support must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("staffCode")
    stringAdapter.toJson(writer, value_.staffCode)
    writer.name("memberName")
    stringAdapter.toJson(writer, value_.memberName)
    writer.name("memberBirth")
    stringAdapter.toJson(writer, value_.memberBirth)
    writer.name("terms")
    // Each element is written by the TermsRequest adapter that Moshi resolved, and an empty list
    // becomes [].
    listOfTermsRequestAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
