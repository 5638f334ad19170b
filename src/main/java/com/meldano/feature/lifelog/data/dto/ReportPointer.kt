package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 리포트 포인터 정보 (옵션)
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ReportPointer(
    val message: String? = null,
    val scheme: String? = null
) : Parcelable
