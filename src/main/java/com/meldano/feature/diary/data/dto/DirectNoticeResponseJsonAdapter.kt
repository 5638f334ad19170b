/*
 * Reads and writes DirectNoticeResponse as a JSON object of eight keys, each handled by a
 * primitive, String or Date adapter looked up once from the given Moshi. fromJson collects each
 * value into a nullable local and skips unknown keys, and only after the object closes does it
 * check that all eight were seen; toJson writes every property in the same key order.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class DirectNoticeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DirectNoticeResponse>() {
  /**
   * Indexes 0 to 7 from selectName follow this key order and pick the branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "placeType", "title",
      "content", "hasUnreadMessage", "unreadCount", "receivedAt", "scheme")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by all four String properties: placeType, title, content and scheme.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasUnreadMessage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "unreadCount")

  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
   * registered or this lookup fails when the adapter is created.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "receivedAt")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DirectNoticeResponse").append(')') }

  override fun fromJson(reader: JsonReader): DirectNoticeResponse {
    reader.beginObject()
    var id: Long? = null
    var placeType: String? = null
    var title: String? = null
    var content: String? = null
    var hasUnreadMessage: Boolean? = null
    var unreadCount: Int? = null
    var receivedAt: Date? = null
    var scheme: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped along with their values, so extra fields in the JSON do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with a JSON null throws here at once, unlike an absent key, which is
          // reported only after the whole object is read; a repeated key overwrites the earlier
          // value.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          placeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeType",
              "placeType", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
              reader)
        }
        4 -> {
          hasUnreadMessage = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
        }
        5 -> {
          unreadCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadCount",
              "unreadCount", reader)
        }
        6 -> {
          receivedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedAt",
              "receivedAt", reader)
        }
        7 -> {
          scheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheme", "scheme",
              reader)
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Each property left without a value raises a missing-property error naming it, and the first
    // missing one in parameter order is reported; for example, an object lacking both title and
    // scheme fails on title.
    return DirectNoticeResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      placeType = placeType ?: throw Util.missingProperty("placeType", "placeType", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      content = content ?: throw Util.missingProperty("content", "content", reader),
      hasUnreadMessage = hasUnreadMessage ?: throw Util.missingProperty("hasUnreadMessage",
          "hasUnreadMessage", reader),
      unreadCount = unreadCount ?: throw Util.missingProperty("unreadCount", "unreadCount", reader),
      receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "receivedAt", reader),
      scheme = scheme ?: throw Util.missingProperty("scheme", "scheme", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DirectNoticeResponse?) {
    // A null value must be handled by wrapping this adapter with nullSafe(), which writes a JSON
    // null instead of calling here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("placeType")
    stringAdapter.toJson(writer, value_.placeType)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("hasUnreadMessage")
    booleanAdapter.toJson(writer, value_.hasUnreadMessage)
    writer.name("unreadCount")
    intAdapter.toJson(writer, value_.unreadCount)
    writer.name("receivedAt")
    dateAdapter.toJson(writer, value_.receivedAt)
    writer.name("scheme")
    stringAdapter.toJson(writer, value_.scheme)
    writer.endObject()
  }
}
