/*
 * Gson adapter that writes and reads java.util.Date as text through Iso8601Format. write formats
 * with the primary format and throws JsonParseException when that gives null. read accepts a JSON
 * null, then tries the primary format and then the fallback format. If both fail, it throws
 * JsonParseException with the input string placed between a decoded prefix and suffix. Both
 * formats default to shared companion instances taken from Iso8601Format.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.Iso8601Format
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import decoding.CharCursor
import app.loader.CodeUnitScheme
import decoding.KeyTable
import decoding.OffsetSeed
import decoding.PairKeyDecoder
import decoding.SaltSeed
import decoding.ShiftSeed
import decoding.XorSeed
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class Iso8601TypeAdapter(
        internal val dateFormat: SimpleDateFormat = ISO8601_SERVER_FORMAT,
        private val fallbackDateFormat: SimpleDateFormat = UTC_SERVER_FORMAT
) : TypeAdapter<Date>() {

  companion object {
    internal val ISO8601_SERVER_FORMAT: SimpleDateFormat = Iso8601Format.local
    internal val UTC_SERVER_FORMAT: SimpleDateFormat = Iso8601Format.utc
    internal val UTC_WITHOUT_TIME_SERVER_FORMAT: SimpleDateFormat = Iso8601Format.utcWithoutTime
  }

  @Throws(IOException::class)
  override fun write(writer: JsonWriter?, value: Date?) {
    // A null result means the date could not be formatted, and control goes to the exception
    // branch instead of the writer.
    val string = Iso8601Format.convertDateToString(dateFormat, value)
    if (string == null) {
      // The message parts are stored encoded
      val prefixSeed = (OffsetSeed.value() xor 0x28e6).toShort()
      val prefixCodes = IntArray(21)
      val prefixCursor = CharCursor("")
      var prefixLength = 0
      while (prefixCursor.hasNext()) {
        val ch = prefixCursor.next()
        val scheme = CodeUnitScheme.of(ch)
        // Each prefix code unit is lowered by the seed xor its position.
        prefixCodes[prefixLength] = scheme.encode(scheme.decode(ch) - (prefixSeed.toInt() xor prefixLength))
        prefixLength++
      }
      val suffixSeed = (ShiftSeed.value() xor 0x175).toShort()
      val suffixCodes = IntArray(13)
      val suffixCursor = CharCursor("")
      var suffixLength = 0
      while (suffixCursor.hasNext()) {
        val ch = suffixCursor.next()
        val scheme = CodeUnitScheme.of(ch)
        // Keys are reused cyclically: with four keys, position 5 uses KEYS[1].
        val key = KeyTable.KEYS[suffixLength % KeyTable.KEYS.size]
        suffixCodes[suffixLength] =
            scheme.encode((key.toInt() xor (suffixSeed + suffixSeed + suffixLength)) + scheme.decode(ch))
        suffixLength++
      }
      throw JsonParseException(
          String(prefixCodes, 0, prefixLength) + value + String(suffixCodes, 0, suffixLength))
    } else {
      writer?.value(string)
    }
  }

  @Throws(IOException::class)
  override fun read(reader: JsonReader?): Date? {
    // The null token must be consumed with nextNull so the reader moves past it before returning a
    // null Date.
    if (reader?.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    val dateAsString = reader?.nextString()

    // The primary format is tried first, so when both formats accept a string, the primary result
    // is the one returned.
    val date = Iso8601Format.convertStringToDate(dateFormat, dateAsString)
    if (date != null) {
      return date
    }

    val fallbackDate = Iso8601Format.convertStringToDate(fallbackDateFormat, dateAsString)
    if (fallbackDate != null) {
      return fallbackDate
    }

    // The message parts are stored encoded
    val prefixSeed = (XorSeed.value() xor 0x543b).toShort()
    val prefixCodes = IntArray(23)
    val prefixCursor = CharCursor("")
    var prefixLength = 0
    while (prefixCursor.hasNext()) {
      val ch = prefixCursor.next()
      val scheme = CodeUnitScheme.of(ch)
      val key = KeyTable.KEYS[prefixLength % KeyTable.KEYS.size]
      // The offset grows by one per position, and the key xor offset is subtracted from each code
      // unit.
      val offset = prefixSeed + prefixLength
      prefixCodes[prefixLength] = scheme.encode(scheme.decode(ch) - (key.toInt() xor offset))
      prefixLength++
    }
    // The suffix comes from PairKeyDecoder with two shorts. Both are derived from the same
    // SaltSeed value using different constants, and the second is bit-inverted.
    val suffix = PairKeyDecoder.decode("",
        (SaltSeed.value() xor 0xffffa1e9.toInt()).toShort(),
        (SaltSeed.value() xor 0x35b1).inv().toShort())
    // The unparsed input string sits between the prefix and suffix in the message.
    throw JsonParseException(String(prefixCodes, 0, prefixLength) + dateAsString + suffix)
  }
}
