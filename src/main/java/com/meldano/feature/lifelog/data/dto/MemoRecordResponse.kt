/*
 * Memo record decoded from JSON by its generated Moshi adapter and Parcelable, so it can travel in
 * an Android Bundle or Intent. image, memoGlucoseInfo and preset may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MemoRecordResponse(
    val id: Long,
    val recordType: String,
    val memo: String,
    val image: Image?,
    val registeredAt: String,
    val memoGlucoseInfo: GlucoseWithMessage?,
    val preset: TargetValue?,
) : Parcelable
