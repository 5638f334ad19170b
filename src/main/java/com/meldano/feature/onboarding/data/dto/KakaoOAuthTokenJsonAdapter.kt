/*
 * Converts between JSON objects and KakaoOAuthToken using Moshi, reading both expiry dates through
 * the Date adapter that the supplied Moshi provides. While reading, fromJson records in a bit mask
 * which of the two defaulted properties, idToken and scopes, appeared in the input. If both
 * appeared, it calls the constructor directly. Otherwise it calls a constructor found by
 * reflection, which takes the mask and applies the class defaults for the properties whose bits
 * are still set. That constructor is cached after its first lookup.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class KakaoOAuthTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KakaoOAuthToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "accessTokenExpiresAt", "refreshToken", "refreshTokenExpiresAt", "idToken", "scopes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "accessTokenExpiresAt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "idToken")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "scopes")

  @Volatile
  private var constructorRef: Constructor<KakaoOAuthToken>? = null

  override fun fromJson(reader: JsonReader): KakaoOAuthToken {
    var accessToken: String? = null
    var accessTokenExpiresAt: Date? = null
    var refreshToken: String? = null
    var refreshTokenExpiresAt: Date? = null
    var idToken: String? = null
    var scopes: List<String>? = null
    // The value -1 has every bit set, so each defaulted property counts as unset; bits 4 and 5
    // match the positions of idToken and scopes among the constructor parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
        1 -> accessTokenExpiresAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessTokenExpiresAt", "accessTokenExpiresAt", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
        3 -> refreshTokenExpiresAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshTokenExpiresAt", "refreshTokenExpiresAt", reader)
        4 -> {
          // An explicit null still counts as given, so the field receives null instead of its
          // default.
          idToken = nullableStringAdapter.fromJson(reader)
          // Clear bit 4: idToken was given
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          scopes = nullableListOfStringAdapter.fromJson(reader)
          // Clear bit 5: scopes was given
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The value 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both idToken and scopes were
    // present. For example, input with only idToken leaves mask0 at 0xffffffef, so the reflective
    // path runs and scopes takes its default.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return KakaoOAuthToken(
          accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
          accessTokenExpiresAt = accessTokenExpiresAt ?: throw Util.missingProperty("accessTokenExpiresAt", "accessTokenExpiresAt", reader),
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
          refreshTokenExpiresAt = refreshTokenExpiresAt ?: throw Util.missingProperty("refreshTokenExpiresAt", "refreshTokenExpiresAt", reader),
          idToken = idToken,
          scopes = scopes
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<KakaoOAuthToken> = this.constructorRef ?:
        KakaoOAuthToken::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
        String::class.java, Date::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required properties are checked before either constructor call, so a missing one throws
    // missingProperty on both paths; the mask and the trailing null fill the extra parameters that
    // this constructor takes.
    return localConstructor.newInstance(
        accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
        accessTokenExpiresAt ?: throw Util.missingProperty("accessTokenExpiresAt", "accessTokenExpiresAt", reader),
        refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
        refreshTokenExpiresAt ?: throw Util.missingProperty("refreshTokenExpiresAt", "refreshTokenExpiresAt", reader),
        idToken,
        scopes,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: KakaoOAuthToken?) {
    // A null token is rejected instead of being written as JSON null; wrap this adapter with
    // nullSafe() to allow null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("accessTokenExpiresAt")
    dateAdapter.toJson(writer, value.accessTokenExpiresAt)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("refreshTokenExpiresAt")
    dateAdapter.toJson(writer, value.refreshTokenExpiresAt)
    writer.name("idToken")
    nullableStringAdapter.toJson(writer, value.idToken)
    writer.name("scopes")
    nullableListOfStringAdapter.toJson(writer, value.scopes)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 of type name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("KakaoOAuthToken").append(')')
    }
}
