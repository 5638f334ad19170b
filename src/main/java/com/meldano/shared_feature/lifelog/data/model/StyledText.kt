/*
 * Optional styled text for three lines plus a detail pointer; every field defaults to null.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.text.AnnotatedString

data class StyledText(
    val line1: List<AnnotatedString>? = null,
    val line2: List<AnnotatedString>? = null,
    val line3: List<AnnotatedString>? = null,
    val detailPointer: AnnotatedString? = null
)
