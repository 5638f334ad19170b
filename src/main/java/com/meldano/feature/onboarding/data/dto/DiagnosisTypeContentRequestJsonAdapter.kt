/*
 * Converts DiagnosisTypeContentRequest to and from Moshi JSON in a single pass over the object's
 * keys. Only diabetesType is enforced, and it fails on an explicit null or an absent key. The five
 * Int fields and complications take whatever the reader yields, so null and absence both become
 * null. Unknown keys are skipped. toJson writes every key in a fixed order through the same three
 * adapters.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DiagnosisTypeContentRequestJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : JsonAdapter<DiagnosisTypeContentRequest>() {
  /**
   * Positions 0 to 6 map directly to the when branches in fromJson, so reordering names requires
   * renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("diabetesType", "initialDiagnosisMonth", "initialDiagnosisYear",
      "babyDueYear", "babyDueMonth", "babyDueDay", "complications")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "diabetesType")

  /**
   * The boxed Integer type lets JSON null decode to Kotlin null, and all five Int fields share
   * this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "initialDiagnosisMonth")

  /**
   * The element type is built at runtime because List<String> loses its type argument under Java
   * erasure.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "complications")

  public override fun fromJson(reader: JsonReader): DiagnosisTypeContentRequest {
    var diabetesType: String? = null
    var initialDiagnosisMonth: Int? = null
    var initialDiagnosisYear: Int? = null
    var babyDueYear: Int? = null
    var babyDueMonth: Int? = null
    var babyDueDay: Int? = null
    var complications: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // diabetesType is the only field with a null check, so {"diabetesType":null} throws here.
        0 -> diabetesType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diabetesType",
            "diabetesType", reader)

        // There is no null check, so an explicit null and an absent key produce the same null
        // field.
        1 -> initialDiagnosisMonth = nullableIntAdapter.fromJson(reader)
        2 -> initialDiagnosisYear = nullableIntAdapter.fromJson(reader)
        3 -> babyDueYear = nullableIntAdapter.fromJson(reader)
        4 -> babyDueMonth = nullableIntAdapter.fromJson(reader)
        5 -> babyDueDay = nullableIntAdapter.fromJson(reader)
        // A null or missing complications key leaves the list null, which is distinct from an
        // empty list given as [].
        6 -> complications = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name must be consumed before the value, or the reader stays positioned
          // on the name.
          reader.skipValue()
        }
      }
    }
    // Repeated keys overwrite earlier values, so the last one wins.
    reader.endObject()
    // For example, {"babyDueYear":2} ends with missingProperty for diabetesType, even though every
    // other field is optional.
    return DiagnosisTypeContentRequest(
        diabetesType = diabetesType ?: throw Util.missingProperty("diabetesType", "diabetesType",
            reader),
        initialDiagnosisMonth = initialDiagnosisMonth,
        initialDiagnosisYear = initialDiagnosisYear,
        babyDueYear = babyDueYear,
        babyDueMonth = babyDueMonth,
        babyDueDay = babyDueDay,
        complications = complications
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DiagnosisTypeContentRequest?) {
    if (value_ == null) {
      // A null value is rejected here; callers must use nullSafe() to write a nullable value.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("diabetesType")
    stringAdapter.toJson(writer, value_.diabetesType)
    writer.name("initialDiagnosisMonth")
    // With Moshi's default writer settings, a null value drops its key from the output instead of
    // writing null.
    nullableIntAdapter.toJson(writer, value_.initialDiagnosisMonth)
    writer.name("initialDiagnosisYear")
    nullableIntAdapter.toJson(writer, value_.initialDiagnosisYear)
    writer.name("babyDueYear")
    nullableIntAdapter.toJson(writer, value_.babyDueYear)
    writer.name("babyDueMonth")
    nullableIntAdapter.toJson(writer, value_.babyDueMonth)
    writer.name("babyDueDay")
    nullableIntAdapter.toJson(writer, value_.babyDueDay)
    writer.name("complications")
    // The list is written through the parameterized adapter, so each element goes out as a JSON
    // string.
    nullableListOfStringAdapter.toJson(writer, value_.complications)
    writer.endObject()
  }

  /**
   * The capacity is 49, which is 21 characters of prefix, plus 27 for the class name, plus 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DiagnosisTypeContentRequest").append(')')
  }
}
