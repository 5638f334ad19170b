/*
 * Reads and writes CompanyInfo as a JSON object with the keys selectedCompany and companies, both
 * required and non-null. fromJson collects the values in any key order and skips unknown keys. It
 * throws on a null key at once, or on a missing key after the object ends. toJson writes
 * selectedCompany and then companies.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CompanyInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyInfo>() {
  /**
   * Indexes 0 and 1 must match the when branches in fromJson, so the list and the branches have to
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("selectedCompany", 
      "companies")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "selectedCompany")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "companies")

  override fun fromJson(reader: JsonReader): CompanyInfo {
    var selectedCompany: String? = null
    var companies: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If selectedCompany occurs twice, the last value wins.
        0 -> selectedCompany = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("selectedCompany", "selectedCompany", reader)
        // An empty JSON array is accepted as an empty list; only a null fails here.
        1 -> companies = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companies",
            "companies", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject has consumed the closing brace, so they see a complete
    // object in which a key never appeared.
    return CompanyInfo(
        selectedCompany = selectedCompany ?: throw Util.missingProperty("selectedCompany",
            "selectedCompany", reader),
        companies = companies ?: throw Util.missingProperty("companies", "companies", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedCompany")
    stringAdapter.toJson(writer, value_.selectedCompany)
    writer.name("companies")
    listOfStringAdapter.toJson(writer, value_.companies)
    writer.endObject()
  }

  /**
   * 33 is the exact length of GeneratedJsonAdapter(CompanyInfo): 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CompanyInfo").append(')') }
}
