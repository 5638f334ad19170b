/*
 * Links each good or bad message verdict to its icon.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.annotation.DrawableRes

import com.meldano.common_ui.R

enum class MessageType(@DrawableRes val drawableId: Int) {
    Good(R.drawable.img_24_choonsik_good),
    Bad(R.drawable.img_24_choonsik_bad)
}
