package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Analysis result of a weight record: a title and a styled message.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GuideMessage(
    val title: String,
    val message: StyledString,
) : Parcelable
