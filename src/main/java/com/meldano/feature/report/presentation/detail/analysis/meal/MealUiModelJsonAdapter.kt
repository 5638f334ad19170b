/*
 * Moshi adapter that reads and writes MealUiModel as a JSON object with meals, page and sensors.
 * It delegates each value to an adapter for its type, taken from the Moshi instance. Reading
 * requires all three names to be present and non-null, and unknown names are skipped.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import com.meldano.feature.report.data.dto.PagingData
import com.meldano.feature.report.presentation.home.model.agp.ReportCgmSensor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MealUiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MealUiModel>() {
  /**
   * selectName returns 0, 1 or 2 in this order, or -1 for any other name, so the branches in
   * fromJson must keep the same indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meals", "page", "sensors")

  private val listOfMealAnalysisUiModelAdapter: JsonAdapter<List<MealAnalysisUiModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MealAnalysisUiModel::class.java),
      emptySet(), "meals")

  private val pagingDataAdapter: JsonAdapter<PagingData> = moshi.adapter(PagingData::class.java,
      emptySet(), "page")

  private val listOfReportCgmSensorAdapter: JsonAdapter<List<ReportCgmSensor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportCgmSensor::class.java),
      emptySet(), "sensors")

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(" (21) plus "MealUiModel" (11)
   * plus ")" (1).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MealUiModel").append(')') }

  override fun fromJson(reader: JsonReader): MealUiModel {
    var meals: List<MealAnalysisUiModel>? = null
    var page: PagingData? = null
    var sensors: List<ReportCgmSensor>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws JsonDataException with the reader's path; a repeated name
        // overwrites the earlier value.
        0 -> meals = listOfMealAnalysisUiModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meals",
            "meals", reader)
        1 -> page = pagingDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        2 -> sensors = listOfReportCgmSensorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sensors",
            "sensors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name that never appeared leaves its variable null, and missingProperty then fails the
    // whole read.
    return MealUiModel(
        meals = meals ?: throw Util.missingProperty("meals", "meals", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        sensors = sensors ?: throw Util.missingProperty("sensors", "sensors", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MealUiModel?) {
    if (value_ == null) {
      // Writing a null model throws; callers that need null output must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meals")
    listOfMealAnalysisUiModelAdapter.toJson(writer, value_.meals)
    writer.name("page")
    pagingDataAdapter.toJson(writer, value_.page)
    writer.name("sensors")
    listOfReportCgmSensorAdapter.toJson(writer, value_.sensors)
    writer.endObject()
  }
}
