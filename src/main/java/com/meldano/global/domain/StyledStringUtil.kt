/*
 * Extensions that turn a StyledString into Compose values by looking up each segment's style names
 * in the DesignSystemColor and DesignSystemTypo enums with valueOf. A name that matches no enum
 * entry makes valueOf throw IllegalArgumentException.
 */
package com.meldano.global.domain

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.design_system.theme.DesignSystemTypo
import com.meldano.foundation.retrofit2.adapter.StyledString

/**
 * Only the first segment decides the color. An empty segment list or a missing style or color
 * falls back to onSurface60.
 */
fun StyledString.pickFirstColor(): Color {
    val colorType =
        styledTexts.firstOrNull()?.style?.color ?: DesignSystemColor.onSurface60.name
    return DesignSystemColor.valueOf(colorType).color(true)
}

fun StyledString.toAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        styledTexts.forEach {
            // Missing typography or color falls back to the body style in onSurface0
            val typo = it.style?.typography ?: DesignSystemTypo.Body.name
            val designSystemTypo = DesignSystemTypo.valueOf(typo)
            val color = it.style?.color ?: DesignSystemColor.onSurface0.name
            val designSystemColor = DesignSystemColor.valueOf(color)
            // Only fontSize and fontWeight are taken from the typography's textStyle, so its other
            // text style settings are dropped.
            withStyle(
                style = SpanStyle(
                    color = designSystemColor.color(true),
                    fontSize = designSystemTypo.textStyle.fontSize,
                    fontWeight = designSystemTypo.textStyle.fontWeight
                )
            ) {
                // Segments are appended in list order, each inside its own span, so one segment's
                // style does not carry over to the next.
                append(it.text)
            }
        }
    }
}
