/*
 * Holds a Nutrition with the showKcal and showGoal flags for a page.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.Nutrition

data class NutritionPageArgs(
        val nutrition: Nutrition,
        val showKcal: Boolean,
        val showGoal: Boolean
)
