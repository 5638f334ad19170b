/*
 * Converts ReportDto to and from a JSON object of five keys, with one delegate adapter per
 * property. fromJson accepts null or missing values for every key except groups, which may be
 * absent but not null. A bit mask records whether groups arrived. If it did, the plain constructor
 * is called. If not, Kotlin's synthetic default-argument constructor is looked up by reflection
 * and cached in constructorRef, which lets ReportDto supply its emptyList() default.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * `ReportDto`용 Moshi adapter.
 *
 * 함께 받는 JSON 필드명: `companyInfo`, `agpReport`, `groups`, `glucose`, `sensorMessage`.
 */
class ReportDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "companyInfo", "agpReport", "groups", "glucose", "sensorMessage",
    )

    private val nullableCompanyInfoAdapter: JsonAdapter<CompanyInfo?> =
        moshi.adapter(CompanyInfo::class.java, emptySet(), "companyInfo")

    private val nullableAgpReportDataAdapter: JsonAdapter<AgpReportData?> =
        moshi.adapter(AgpReportData::class.java, emptySet(), "agpReport")

    private val listOfAnalysisGroupAdapter: JsonAdapter<List<AnalysisGroup>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AnalysisGroup::class.java),
            emptySet(),
            "groups",
        )

    private val nullableGlucoseAdapter: JsonAdapter<Glucose?> =
        moshi.adapter(Glucose::class.java, emptySet(), "glucose")

    private val nullableSensorMessageAdapter: JsonAdapter<SensorMessage?> =
        moshi.adapter(SensorMessage::class.java, emptySet(), "sensorMessage")

    /**
     * Marked volatile so that a constructor cached by one thread is seen by others. If two threads
     * race, both look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<ReportDto>? = null

    override fun fromJson(reader: JsonReader): ReportDto {
        var companyInfo: CompanyInfo? = null
        var agpReport: AgpReportData? = null
        var groups: List<AnalysisGroup>? = null
        var glucose: Glucose? = null
        var sensorMessage: SensorMessage? = null
        // Each set bit tells the synthetic constructor to use that parameter's default. Bit 2
        // (value 4) belongs to groups, the third parameter, and bits for parameters without
        // defaults are ignored.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { companyInfo = nullableCompanyInfoAdapter.fromJson(reader); }
                1 -> { agpReport = nullableAgpReportDataAdapter.fromJson(reader); }
                2 -> {
                    groups = listOfAnalysisGroupAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groups", "groups", reader)
                    // Clears bit 2: -1 and 0xfffffffb gives -5, which means groups was supplied.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> { glucose = nullableGlucoseAdapter.fromJson(reader); }
                4 -> { sensorMessage = nullableSensorMessageAdapter.fromJson(reader); }

                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Only a mask of -5 means groups was read, because no other branch changes the mask.
        // {"groups":[]} takes this path, while {"glucose":null} leaves the mask at -1 and goes to
        // the else branch.
        return if (mask == -5) {
            // groups가 있으면 기본값이 필요 없으므로 풀 생성자로 호출.
            ReportDto(
                companyInfo = companyInfo,
                agpReport = agpReport,
                groups = groups!!,
                glucose = glucose,
                sensorMessage = sensorMessage,
            )
        } else {
            // groups 기본값 사용 — DEFAULT_CONSTRUCTOR_MARKER 경유.
            val ctor = constructorRef ?: ReportDto::class.java.getDeclaredConstructor(
                CompanyInfo::class.java,
                AgpReportData::class.java,
                List::class.java,
                Glucose::class.java,
                SensorMessage::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Here groups is null and its bit is set, so the constructor replaces it with
            // emptyList(). The trailing null fills the marker parameter.
            ctor.newInstance(
                companyInfo,
                agpReport,
                groups,
                glucose,
                sensorMessage,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReportDto?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("companyInfo"); nullableCompanyInfoAdapter.toJson(writer, value.companyInfo)
        writer.name("agpReport"); nullableAgpReportDataAdapter.toJson(writer, value.agpReport)
        // Keys are written in the order of options, and groups is written even when it is empty.
        writer.name("groups"); listOfAnalysisGroupAdapter.toJson(writer, value.groups)
        writer.name("glucose"); nullableGlucoseAdapter.toJson(writer, value.glucose)
        writer.name("sensorMessage"); nullableSensorMessageAdapter.toJson(writer, value.sensorMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportDto)"
}
