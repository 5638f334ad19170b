/*
 * Wraps the coach-mark comment as an AnnotatedString, so it can carry styled spans.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.text.AnnotatedString

data class CommentSpec(
    val comment: AnnotatedString
)
