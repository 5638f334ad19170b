/*
 * Holds one insulin record: injection time, record type, per-insulin entries and optional glucose,
 * memo, image and target data, parsed by Moshi and passed between Android components as a
 * Parcelable.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InsulinRecordResponse(
    val id: Long,
    val recordType: String,
    val smartCapNickName: String?,
    val injectedAt: String,
    val insulinInjectionTypeRecordDtos: List<Insulin>,
    val insulinGlucoseInfo: GlucoseWithMessage?,
    val memo: String?,
    val image: Image?,
    val preset: TargetValue?
) : Parcelable
