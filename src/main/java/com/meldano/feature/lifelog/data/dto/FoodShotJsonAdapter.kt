/*
 * Reads and writes FoodShot as a JSON object whose id, image and results keys must all be present
 * and non-null. fromJson collects the values into nullable locals while scanning keys in any order
 * and skipping unknown ones. It builds FoodShot only after the object closes and throws for any
 * key that never appeared. toJson writes the three keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FoodShotJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FoodShot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "results")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
        "image")

    /**
     * The adapter is built for the parameterized type List<DetectionResult>, so Moshi decodes each
     * array element with the adapter for DetectionResult.
     */
    private val listOfDetectionResultAdapter: JsonAdapter<List<DetectionResult>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DetectionResult::class.java),
        emptySet(), "results")

    /**
     * The capacity of 30 equals the length of GeneratedJsonAdapter(FoodShot).
     */
    override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FoodShot").append(')')
    }

    override fun fromJson(reader: JsonReader): FoodShot {
      var id: Long? = null
      var image: Image? = null
      var results: List<DetectionResult>? = null

      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A null result from a value adapter fails here, naming the key, rather than later as a
          // missing property. A repeated key simply overwrites the earlier value.
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 ->
              image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
                  reader)
          2 ->
              results = listOfDetectionResultAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Absence is checked only after endObject, so the error for a missing key comes after the
      // whole object has been consumed.
      return FoodShot(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value_: FoodShot?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value_.id)
      writer.name("image")
      imageAdapter.toJson(writer, value_.image)
      writer.name("results")
      listOfDetectionResultAdapter.toJson(writer, value_.results)
      writer.endObject()
    }
}
