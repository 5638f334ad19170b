/*
 * Lists the reasons a user can pick when asking for a modification.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * Each reason carries the string resource shown for it.
 */
enum class RequestReason(
    @StringRes val stringId: Int
) {
    NUTRITION_INFO_ERROR(R.string.req_reason_nutrition_error),
    FOOD_NAME_OR_BRAND_ERROR(R.string.req_reason_name_error),
    UNIT_DISPLAY_ERROR(R.string.req_reason_unit_error),
}
