/*
 * Gives a modifier extension that fixes the speech recording body's height at 220 dp.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val Modifier.RecordSpeechBodyHeight: Modifier
    get() = this.height(220.dp)
