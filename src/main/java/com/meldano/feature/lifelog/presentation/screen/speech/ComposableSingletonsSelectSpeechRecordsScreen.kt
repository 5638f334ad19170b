/*
 * Holds one RowScope composable lambda, as a top-level value, that draws BetaBadge as title badge
 * content.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.composable.speech.BetaBadge

internal val selectSpeechRecordsTitleBadge: @Composable RowScope.() -> Unit = {
    BetaBadge()
}
