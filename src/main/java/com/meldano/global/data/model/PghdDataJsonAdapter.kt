/*
 * Converts PghdData to and from an eleven-key JSON object, using per-type adapters resolved once
 * from the given Moshi instance. fromJson reads keys in any order into locals and insists on
 * recordId, type, recordAt, values and tempStatus. A bit mask records which of glucoseValue,
 * title, badge, imageUrl and displayStyledText appeared. If all five appeared it calls the
 * constructor directly; otherwise it calls a reflectively found defaults constructor cached in
 * constructorRef. toJson writes every key in a fixed order.
 */
package com.meldano.global.data.model

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "unused", "UNCHECKED_CAST")
public class PghdDataJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<PghdData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order; inserting or reordering names means renumbering those branches.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("recordId", "type", "subType", "glucoseValue",
      "title", "badge", "recordAt", "imageUrl", "values", "displayStyledText", "tempStatus")

  private val longAdapter: com.squareup.moshi.JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, kotlin.collections.emptySet(), "recordId")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "type")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "subType")

  private val nullableGlucoseValueAdapter:
      com.squareup.moshi.JsonAdapter<GlucoseValue?> = moshi.adapter(GlucoseValue::class.java,
      kotlin.collections.emptySet(), "glucoseValue")

  private val dateAdapter: com.squareup.moshi.JsonAdapter<Date> =
      moshi.adapter(Date::class.java, kotlin.collections.emptySet(), "recordAt")

  private val listOfPghdDataValueAdapter:
      com.squareup.moshi.JsonAdapter<List<PghdDataValue>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PghdDataValue::class.java),
      kotlin.collections.emptySet(), "values")

  private val nullableDisplayStyledTextAdapter:
      com.squareup.moshi.JsonAdapter<DisplayStyledText?> =
      moshi.adapter(DisplayStyledText::class.java, kotlin.collections.emptySet(),
      "displayStyledText")

  @Volatile
  private var constructorRef: Constructor<PghdData>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("PghdData").append(')') }

  public override fun fromJson(reader: com.squareup.moshi.JsonReader): PghdData = reader.run {
    beginObject()
    var recordId: Long? = null
    var type: String? = null
    var subType: String? = null
    var glucoseValue: GlucoseValue? = null
    var title: String? = null
    var badge: String? = null
    var recordAt: Date? = null
    var imageUrl: String? = null
    var values: List<PghdDataValue>? = null
    var displayStyledText: DisplayStyledText? = null
    var tempStatus: String? = null
    // Every bit starts set, and a field's bit is cleared when its key appears, even with a JSON
    // null, so an explicit null replaces the default; only 0x8, 0x10, 0x20, 0x80 and 0x200
    // (parameters 3, 4, 5, 7, 9) are ever cleared.
    var mask0 = -1
    while (hasNext()) {
      when (selectName(options)) {
        // For required fields, an explicit null fails here at once with the JSON path, while a
        // missing key fails only after endObject, when the constructor arguments are built; a
        // repeated key is simply read again and the last value wins.
        0 -> {
          // recordId
          recordId = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("recordId", "recordId",
              this)
        }
        1 -> {
          // type
          type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("type", "type", this)
        }
        // subType clears no mask bit, so an absent key leaves it null instead of taking a default.
        2 -> {
          // subType
          subType = nullableStringAdapter.fromJson(this)
        }
        3 -> {
          // glucoseValue
          glucoseValue = nullableGlucoseValueAdapter.fromJson(this)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          // title
          title = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          // badge
          badge = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          // recordAt
          recordAt = dateAdapter.fromJson(this) ?: throw Util.unexpectedNull("recordAt", "recordAt",
              this)
        }
        7 -> {
          // imageUrl
          imageUrl = nullableStringAdapter.fromJson(this)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          // values
          values = listOfPghdDataValueAdapter.fromJson(this) ?: throw Util.unexpectedNull("values",
              "values", this)
        }
        9 -> {
          // displayStyledText
          displayStyledText = nullableDisplayStyledTextAdapter.fromJson(this)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          // tempStatus
          tempStatus = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("tempStatus",
              "tempStatus", this)
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // 0xfffffd47 is -1 with exactly those five bits cleared (0x8+0x10+0x20+0x80+0x200 = 0x2b8), so
    // this holds only when every defaulted key appeared; if only glucoseValue and title appear,
    // mask0 is 0xffffffe7 and the reflective path runs.
    if (mask0 == 0xfffffd47.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return@run PghdData(
          recordId = recordId ?: throw Util.missingProperty("recordId", "recordId", this),
          type = type ?: throw Util.missingProperty("type", "type", this),
          subType = subType,
          glucoseValue = glucoseValue,
          title = title,
          badge = badge,
          recordAt = recordAt ?: throw Util.missingProperty("recordAt", "recordAt", this),
          imageUrl = imageUrl,
          values = values ?: throw Util.missingProperty("values", "values", this),
          displayStyledText = displayStyledText,
          tempStatus = tempStatus ?: throw Util.missingProperty("tempStatus", "tempStatus", this)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<PghdData> = this@PghdDataJsonAdapter.constructorRef ?:
        PghdData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        String::class.java, String::class.java, GlucoseValue::class.java, String::class.java,
        String::class.java, Date::class.java, String::class.java, List::class.java,
        DisplayStyledText::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@PghdDataJsonAdapter.constructorRef = it }
    // Arguments mirror the looked-up parameter types: the eleven fields, then mask0, whose
    // still-set bits make those parameters take defaults (badge, imageUrl and displayStyledText in
    // the example above), then null for the marker slot; required fields are checked again, so a
    // missing one throws before any instance exists.
    localConstructor.newInstance(
        recordId ?: throw Util.missingProperty("recordId", "recordId", this),
        type ?: throw Util.missingProperty("type", "type", this),
        subType,
        glucoseValue,
        title,
        badge,
        recordAt ?: throw Util.missingProperty("recordAt", "recordAt", this),
        imageUrl,
        values ?: throw Util.missingProperty("values", "values", this),
        displayStyledText,
        tempStatus ?: throw Util.missingProperty("tempStatus", "tempStatus", this),
        mask0,
        null
    )
  }

  public override fun toJson(writer: com.squareup.moshi.JsonWriter, value: PghdData?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      // All eleven keys are written on every call; whether a null field keeps its key depends on
      // the writer's serializeNulls setting.
      beginObject()
      name("recordId")
      longAdapter.toJson(this, value.recordId)
      name("type")
      stringAdapter.toJson(this, value.type)
      name("subType")
      nullableStringAdapter.toJson(this, value.subType)
      name("glucoseValue")
      nullableGlucoseValueAdapter.toJson(this, value.glucoseValue)
      name("title")
      nullableStringAdapter.toJson(this, value.title)
      name("badge")
      nullableStringAdapter.toJson(this, value.badge)
      name("recordAt")
      dateAdapter.toJson(this, value.recordAt)
      name("imageUrl")
      nullableStringAdapter.toJson(this, value.imageUrl)
      name("values")
      listOfPghdDataValueAdapter.toJson(this, value.values)
      name("displayStyledText")
      nullableDisplayStyledTextAdapter.toJson(this, value.displayStyledText)
      name("tempStatus")
      stringAdapter.toJson(this, value.tempStatus)
      endObject()
    }
  }
}
