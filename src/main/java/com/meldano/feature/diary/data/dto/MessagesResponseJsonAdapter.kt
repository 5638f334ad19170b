/*
 * Converts between JSON objects and MessagesResponse with Moshi, reading and writing eight keys.
 * The options table fixes the index each key maps to. fromJson dispatches on that index into local
 * slots, then checks the required slots once the object closes. Per-type adapters are fetched from
 * the supplied Moshi once, at construction, and fields of the same type share one adapter. toJson
 * writes every key in a fixed order and needs a non-null value.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class MessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesResponse>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must be renumbered if this list is reordered or extended.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "content",
      "createdAt", "sendAt", "readAt", "staffName", "unread")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  /**
   * Built from the same Date type as dateAdapter; only the Kotlin type differs, which lets readAt
   * hold null.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "readAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "unread")

  override fun fromJson(reader: JsonReader): MessagesResponse {
    var id: Long? = null
    var title: String? = null
    var content: String? = null
    var createdAt: Date? = null
    var sendAt: Date? = null
    var readAt: Date? = null
    var staffName: String? = null
    var unread: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given with an explicit JSON null fails here, while a key that is absent fails
        // later in the constructor call; a repeated key keeps its last value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        3 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        4 -> sendAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendAt",
            "sendAt", reader)
        // readAt is the one optional field: both a null value and an absent key leave it null.
        5 -> readAt = nullableDateAdapter.fromJson(reader)
        6 -> staffName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staffName",
            "staffName", reader)
        7 -> unread = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unread",
            "unread", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it cannot match, so skipName must run before
          // skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagesResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        sendAt = sendAt ?: throw Util.missingProperty("sendAt", "sendAt", reader),
        readAt = readAt,
        staffName = staffName ?: throw Util.missingProperty("staffName", "staffName", reader),
        unread = unread ?: throw Util.missingProperty("unread", "unread", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("createdAt")
    dateAdapter.toJson(writer, value_.createdAt)
    writer.name("sendAt")
    dateAdapter.toJson(writer, value_.sendAt)
    writer.name("readAt")
    nullableDateAdapter.toJson(writer, value_.readAt)
    writer.name("staffName")
    stringAdapter.toJson(writer, value_.staffName)
    writer.name("unread")
    booleanAdapter.toJson(writer, value_.unread)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length of the label: 21 characters for the prefix, 16 for the
   * type name and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("MessagesResponse").append(')')
  }
}
