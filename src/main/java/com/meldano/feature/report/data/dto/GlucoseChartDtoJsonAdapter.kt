/*
 * Converts GlucoseChartDto to and from JSON with Moshi. The constructor gets one delegate adapter
 * per field from the given Moshi. fromJson sends each key's value to that field's delegate and
 * keeps the results in locals, then builds the DTO after the object closes. toJson writes the five
 * fields back in a fixed order through the same delegates.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.MealGlucoseMessage
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseChartDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlucoseChartDto>() {
  /**
   * The key order sets the indices that selectName returns, from title at 0 to glucoseMessage at
   * 4. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "message",
      "mealRecordGlucoseChart", "statistics", "glucoseMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * For the nullable delegates, results are stored as they come, so a JSON null or a missing key
   * leaves the field null.
   */
  private val nullableStyledStringAdapter: JsonAdapter<StyledString?> =
      moshi.adapter<StyledString?>(StyledString::class.java, emptySet(), "message")

  private val nullableMealRecordGlucoseChartDtoAdapter: JsonAdapter<MealRecordGlucoseChartDto?> =
      moshi.adapter<MealRecordGlucoseChartDto?>(MealRecordGlucoseChartDto::class.java, emptySet(),
      "mealRecordGlucoseChart")

  private val bloodGlucoseInfoAdapter: JsonAdapter<BloodGlucoseInfo> =
      moshi.adapter<BloodGlucoseInfo>(BloodGlucoseInfo::class.java, emptySet(), "statistics")

  private val nullableMealGlucoseMessageAdapter: JsonAdapter<MealGlucoseMessage?> =
      moshi.adapter<MealGlucoseMessage?>(MealGlucoseMessage::class.java, emptySet(),
      "glucoseMessage")

  /**
   * A capacity of 37 fits the output exactly: 21 characters of prefix, 15 for GlucoseChartDto and
   * one for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GlucoseChartDto").append(')') }

  override fun fromJson(reader: JsonReader): GlucoseChartDto {
    // Every local starts as null, so after the loop fromJson can tell which required keys never
    // appeared.
    var title: String? = null
    var message: StyledString? = null
    var mealRecordGlucoseChart: MealRecordGlucoseChartDto? = null
    var statistics: BloodGlucoseInfo? = null
    var glucoseMessage: MealGlucoseMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated, its branch runs again and the last value wins.
      when (reader.selectName(options)) {
        // A title that is present but JSON null fails here with unexpectedNull. A title that is
        // absent fails later with missingProperty.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        1 -> message = nullableStyledStringAdapter.fromJson(reader)
        2 -> mealRecordGlucoseChart =
            nullableMealRecordGlucoseChartDtoAdapter.fromJson(reader)
        3 -> statistics = bloodGlucoseInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("statistics", "statistics", reader)
        4 -> glucoseMessage = nullableMealGlucoseMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object is read, and title is checked before
    // statistics.
    return GlucoseChartDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message,
        mealRecordGlucoseChart = mealRecordGlucoseChart,
        statistics = statistics ?: throw Util.missingProperty("statistics", "statistics",
            reader),
        glucoseMessage = glucoseMessage
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlucoseChartDto?) {
    // This adapter rejects null. Callers that need null output must wrap it with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStyledStringAdapter.toJson(writer, value_.message)
    writer.name("mealRecordGlucoseChart")
    nullableMealRecordGlucoseChartDtoAdapter.toJson(writer, value_.mealRecordGlucoseChart)
    writer.name("statistics")
    bloodGlucoseInfoAdapter.toJson(writer, value_.statistics)
    writer.name("glucoseMessage")
    nullableMealGlucoseMessageAdapter.toJson(writer, value_.glucoseMessage)
    writer.endObject()
  }
}
