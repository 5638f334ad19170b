/*
 * Converts DisplayStyledText to and from JSON with Moshi, where every property is optional.
 * fromJson records in an int bitmask which of the four keys were present. If all were, it calls
 * the primary constructor directly. Otherwise it calls Kotlin's synthetic default-argument
 * constructor through reflection, passing the mask so that absent properties take their declared
 * defaults. That reflective constructor is looked up once and cached in constructorRef. toJson
 * writes all four keys in declaration order through the two delegate adapters.
 */
package com.meldano.global.data.model

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [DisplayStyledText]의 Moshi JSON 변환을 담당하는 [JsonAdapter].
 *
 * 누락된 필드가 있으면 기본값 생성자를 리플렉션으로 호출한다.
 */
class DisplayStyledTextJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayStyledText>() {
    /**
     * Volatile so that a constructor cached by one thread is seen by others; a race only repeats
     * the lookup, and each call uses its own local copy.
     */
    @Volatile
    private var constructorRef: Constructor<DisplayStyledText>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "line1",
        "line2",
        "line3",
        "detailPointer",
    )

    private val nullableListOfStyledStringAdapter: JsonAdapter<List<StyledString>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StyledString::class.java),
            emptySet(),
            "line1",
        )

    private val nullableStyledStringAdapter: JsonAdapter<StyledString?> =
        moshi.adapter(StyledString::class.java, emptySet(), "detailPointer")

    public override fun fromJson(reader: JsonReader): DisplayStyledText {
        var line1: List<StyledString>? = null
        var line2: List<StyledString>? = null
        var line3: List<StyledString>? = null
        var detailPointer: StyledString? = null

        // All bits start set, meaning "use default"; each key read clears its bit, from bit 0 for
        // line1 to bit 3 for detailPointer.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    line1 = nullableListOfStyledStringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the explicit null is
                    // kept rather than replaced by the declared default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    line2 = nullableListOfStyledStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    line3 = nullableListOfStyledStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    detailPointer = nullableStyledStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only the low four bits track fields, so this value means all four were read; for
        // example, reading only line1 and line3 leaves 0xfffffffa and takes the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return DisplayStyledText(line1, line2, line3, detailPointer)
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter list mirrors the synthetic constructor: the four properties, then the
            // mask int and the default-constructor marker, for which null is passed below.
            localConstructor = DisplayStyledText::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                StyledString::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            line1,
            line2,
            line3,
            detailPointer,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DisplayStyledText?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("line1")
        nullableListOfStyledStringAdapter.toJson(writer, value.line1)
        writer.name("line2")
        nullableListOfStyledStringAdapter.toJson(writer, value.line2)
        writer.name("line3")
        nullableListOfStyledStringAdapter.toJson(writer, value.line3)
        writer.name("detailPointer")
        nullableStyledStringAdapter.toJson(writer, value.detailPointer)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DisplayStyledText)"
    }
}
