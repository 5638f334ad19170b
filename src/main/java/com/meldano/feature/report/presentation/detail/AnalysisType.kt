/*
 * Lists the kinds of analysis on the report detail screen. Each kind holds the string resource
 * used as its label.
 */
package com.meldano.feature.report.presentation.detail

import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class AnalysisType(@StringRes val strRes: Int) {
    CV(R.string.cv),
    MEAN(R.string.mean),
    TIR(R.string.tir),
    GMI(R.string.gmi),

    MEAL(R.string.meal_analysis),
    MEAL_GROUP(R.string.meal_group_analysis),

    WEIGHT(R.string.weight),

    SLEEP(R.string.sleep),


}
