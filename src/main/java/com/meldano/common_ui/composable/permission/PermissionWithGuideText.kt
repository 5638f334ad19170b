/*
 * Pairs a permission name with string resources for its confirm and rationale texts.
 */
package com.meldano.common_ui.composable.permission

import androidx.annotation.StringRes

data class PermissionWithGuideText(
    val permission: String,
    @StringRes val confirmText: Int,
    @StringRes val rationaleText: Int,
)
