/*
 * Display data for one analysis entry: title, value text, an optional unit and a colour that
 * defaults to onSurface0.
 */
package com.meldano.shared_feature.lifelog.ui.model

import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.design_system.theme.DesignSystemColor

data class AnalysisModel(
    val title: String,
    val value: String,
    val unit: String? = null,
    val isUnitWithValue: Boolean = false,
    val valueColor: Color = DesignSystemColor.onSurface0.color()
)
