/*
 * Converts DiaryCgmDto to and from a JSON object, handing each of its three properties to a
 * nullable adapter taken from the given Moshi. fromJson tracks which keys appeared in a bit mask
 * and, if any are absent, builds the object through the Kotlin defaults constructor so those
 * properties keep their declared defaults.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.global.data.cgm.model.dto.CgmDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DiaryCgmDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiaryCgmDto>() {
  /**
   * Key order fixes the indexes selectName returns (0 measurements, 1 infoByDate, 2 statistics),
   * which match the mask bits cleared in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("measurements", "infoByDate",
      "statistics")

  private val nullableListOfCgmDtoAdapter: JsonAdapter<List<CgmDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CgmDto::class.java), emptySet(),
      "measurements")

  private val nullableListOfInfoByDateAdapter: JsonAdapter<List<InfoByDate>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InfoByDate::class.java),
      emptySet(), "infoByDate")

  private val nullableStatisticsAdapter: JsonAdapter<Statistics?> =
      moshi.adapter(Statistics::class.java, emptySet(), "statistics")

  @Volatile
  private var constructorRef: Constructor<DiaryCgmDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DiaryCgmDto").append(')')
      }

  override fun fromJson(reader: JsonReader): DiaryCgmDto {
    reader.beginObject()
    var measurements: List<CgmDto>? = null
    var infoByDate: List<InfoByDate>? = null
    var statistics: Statistics? = null
    // All bits start set, and reading a key clears its bit even when its value is null, so an
    // explicit null overrides the default while an absent key keeps it.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          measurements = nullableListOfCgmDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          infoByDate = nullableListOfInfoByDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          statistics = nullableStatisticsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every key appeared. For example, reading
    // only measurements gives 0xfffffffe, so the reflective path runs with bits 1 and 2 set and
    // defaults fill infoByDate and statistics.
    if (mask0 == 0xfffffff8.toInt()) {
      return DiaryCgmDto(measurements, infoByDate, statistics)
    } else {
      val localConstructor: Constructor<DiaryCgmDto> = this.constructorRef ?:
          DiaryCgmDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Statistics::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(measurements, infoByDate, statistics, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DiaryCgmDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("measurements")
    nullableListOfCgmDtoAdapter.toJson(writer, value_.measurements)
    writer.name("infoByDate")
    nullableListOfInfoByDateAdapter.toJson(writer, value_.infoByDate)
    writer.name("statistics")
    nullableStatisticsAdapter.toJson(writer, value_.statistics)
    writer.endObject()
  }
}
