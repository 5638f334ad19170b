/*
 * Converts AnalysisItem to and from JSON with Moshi's streaming reader and writer. fromJson walks
 * the object once, matches each name against options by index, and hands the value to a per-type
 * delegate adapter built from the Moshi instance in the constructor. A bitmask records which of
 * the five defaulted properties arrived. When all five arrived, fromJson calls the primary
 * constructor; otherwise it calls the Kotlin defaults constructor, which it looks up once and
 * caches in constructorRef. toJson writes the same JSON names in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalysisItemJsonAdapter(moshi: Moshi) : JsonAdapter<AnalysisItem>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson rely on them, so reordering here without changing those branches sends values to
     * the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "scheme", "date",
            "analysisValue", "styledAnalysisValue", "description", "foodNames", "foodImages",
            "type", "hBarChart", "ratio")

    /**
     * Shared by title and date, the two non-null string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Shared by scheme, description, foodNames and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "scheme")

    private val nullableAnalysisInfoAdapter: JsonAdapter<AnalysisInfo?> =
            moshi.adapter(AnalysisInfo::class.java, emptySet(), "analysisInfo")

    private val nullableStyledAnalysisInfoAdapter: JsonAdapter<StyledAnalysisInfo?> =
            moshi.adapter(StyledAnalysisInfo::class.java, emptySet(), "styledAnalysisInfo")

    /**
     * Built from a parameterized type so the list elements decode as String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "foodImages")

    private val nullableHorizontalBarChartDataAdapter: JsonAdapter<HorizontalBarChartData?> =
            moshi.adapter(HorizontalBarChartData::class.java, emptySet(), "hBarChart")

    private val nullableRatioHorizontalBarChartDataAdapter: JsonAdapter<RatioHorizontalBarChartData?>
            = moshi.adapter(RatioHorizontalBarChartData::class.java, emptySet(), "ratio")

    @Volatile
    private var constructorRef: Constructor<AnalysisItem>? = null

    override fun fromJson(reader: JsonReader): AnalysisItem {
        var title: String? = null
        var scheme: String? = null
        var date: String? = null
        var analysisInfo: AnalysisInfo? = null
        var styledAnalysisInfo: StyledAnalysisInfo? = null
        var description: String? = null
        var foodNames: String? = null
        var foodImages: List<String>? = null
        var type: String? = null
        var hBarChart: HorizontalBarChartData? = null
        var ratio: RatioHorizontalBarChartData? = null
        // Bit i stands for constructor parameter i, and a set bit means "use the default". All
        // bits start set, and only bits 5, 6, 7, 9 and 10 are ever cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader positioned at the next name.
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null for title fails here; an absent title is caught after
                    // the loop by missingProperty.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // scheme has no default, so no bit is cleared; if the key is absent, scheme stays
                // null and is passed as null.
                1 -> scheme = nullableStringAdapter.fromJson(reader)
                2 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                3 -> analysisInfo = nullableAnalysisInfoAdapter.fromJson(reader)
                4 -> styledAnalysisInfo = nullableStyledAnalysisInfoAdapter.fromJson(reader)
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so the value that was
                    // read is passed instead of the default.
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x20)
                }
                6 -> {
                    foodNames = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x40)
                }
                7 -> {
                    foodImages = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x80)
                }
                8 -> type = nullableStringAdapter.fromJson(reader)
                9 -> {
                    hBarChart = nullableHorizontalBarChartDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x200)
                }
                10 -> {
                    ratio = nullableRatioHorizontalBarChartDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x400)
                }
            }
        }
        reader.endObject()
        // 0xfffff91f is -1 with 0x20, 0x40, 0x80, 0x200 and 0x400 cleared (0x6e0 in all), so this
        // holds only when description, foodNames, foodImages, hBarChart and ratio all appeared.
        if (mask0 == 0xfffff91f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AnalysisItem(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    scheme = scheme,
                    date = date ?: throw Util.missingProperty("date", "date", reader),
                    analysisInfo = analysisInfo,
                    styledAnalysisInfo = styledAnalysisInfo,
                    description = description,
                    foodNames = foodNames,
                    foodImages = foodImages,
                    type = type,
                    hBarChart = hBarChart,
                    ratio = ratio)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // For example, JSON without ratio leaves 0x400 set, gives a mask of 0xfffffd1f and
            // lands here, so ratio takes its declared default.
            if (localConstructor == null) {
                // The eleven property types, then an Int mask and the marker type, match the
                // constructor Kotlin declares for default arguments.
                localConstructor = AnalysisItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, AnalysisInfo::class.java,
                        StyledAnalysisInfo::class.java, String::class.java, String::class.java,
                        List::class.java, String::class.java, HorizontalBarChartData::class.java,
                        RatioHorizontalBarChartData::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // mask0 tells the constructor which parameters take defaults, and null fills the
            // marker slot; an absent title or date still throws missingProperty.
            return localConstructor.newInstance(title ?: throw Util.missingProperty("title",
                    "title", reader), scheme, date ?: throw Util.missingProperty("date", "date",
                    reader), analysisInfo, styledAnalysisInfo, description, foodNames, foodImages,
                    type, hBarChart, ratio, mask0, null)
        }
    }

    /**
     * Writes every property under the same JSON names fromJson reads, so analysisInfo goes out as
     * analysisValue and styledAnalysisInfo as styledAnalysisValue.
     */
    override fun toJson(writer: JsonWriter, value: AnalysisItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value.scheme)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("analysisValue")
        nullableAnalysisInfoAdapter.toJson(writer, value.analysisInfo)
        writer.name("styledAnalysisValue")
        nullableStyledAnalysisInfoAdapter.toJson(writer, value.styledAnalysisInfo)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("foodNames")
        nullableStringAdapter.toJson(writer, value.foodNames)
        writer.name("foodImages")
        nullableListOfStringAdapter.toJson(writer, value.foodImages)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("hBarChart")
        nullableHorizontalBarChartDataAdapter.toJson(writer, value.hBarChart)
        writer.name("ratio")
        nullableRatioHorizontalBarChartDataAdapter.toJson(writer, value.ratio)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 13 + 21 = 34 equals the length of the final text
        // GeneratedJsonAdapter(AnalysisItem), so the builder never has to grow.
        return (13 + "GeneratedJsonAdapter(".length).run {
            StringBuilder(this)
        }.run {
            append("GeneratedJsonAdapter(")
            append("AnalysisItem")
            append(')')
            toString()
        }
    }
}
