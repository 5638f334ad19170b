package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 활동 구간에 대한 혈당 변화 정보
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ExerciseGlucoseInfo(

    /**
     * 운동 시작 시점 혈당 벨류
     */
    val glucoseValueOnStartedAt: OptionalGlucoseValue,

    /**
     * 운동 종료 시점 혈당 벨류
     */
    val glucoseValueOnEndedAt: OptionalGlucoseValue,

    /**
     * 운동 종료 1시간 이후 시점 혈당 벨류
     */
    val glucoseValueAfterOneHour: OptionalGlucoseValue,
) : Parcelable
