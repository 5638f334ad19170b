/*
 * Converts ContentsDto to and from JSON with Moshi's streaming API. It tracks whether scheme was
 * present so that the Kotlin default applies when it is absent. Reading chooses between the
 * primary constructor and a reflective default-arguments constructor. Writing always emits title
 * and scheme, writing scheme even when it is null.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "scheme")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "scheme")

  @Volatile
  private var constructorRef: Constructor<ContentsDto>? = null

  override fun fromJson(reader: JsonReader): ContentsDto {
    var title: String? = null
    var scheme: String? = null
    // This mask marks which parameters take their defaults. -1 sets every bit, and bit 1 stands
    // for scheme; clearing that bit gives -1 and 0xfffffffd = 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> {
          scheme = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The plain constructor is used only when scheme appeared, even as JSON null. For input
    // holding just a title, the mask stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffd.toInt()) {
      return ContentsDto(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          scheme = scheme
      )
    }
    // The constructor is looked up on first use and cached in the volatile field. The mask and the
    // trailing null make it use the default for scheme.
    val localConstructor: Constructor<ContentsDto> = this.constructorRef ?:
        ContentsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        scheme,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContentsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("scheme")
    nullableStringAdapter.toJson(writer, value_.scheme)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ContentsDto").append(')')
  }
}
