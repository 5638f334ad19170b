/*
 * Parcelable message with a required type code and three optional texts. The two predicates
 * compare type against private constants, so any other code answers false to both.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MealGlucoseMessage(
    val type: String,
    val nudgingMessage: String?,
    val analysisMessage: String?,
    val basicMessage: String?,
) : Parcelable {
    fun isDataError(): Boolean = type == DATA_ERROR_TYPE
    fun isWaitingAnalysis(): Boolean = type == WAITING_ANALYSIS_TYPE

    companion object {
        private const val DATA_ERROR_TYPE = "A"
        private const val WAITING_ANALYSIS_TYPE = "B"
    }
}
