/*
 * Picks the text and the control shown below the speech header from the RecordSpeechState in
 * uiState and the expanded flag. Each flag value has two when-blocks: one fills the text column
 * and one picks the button or animation under it. Mic and retry taps share one lambda that logs an
 * analytics event and then calls onStart. The inner column pushes its size and root position to
 * the caller whenever its global position is updated.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.presentation.composable.speech.Description
import com.meldano.feature.lifelog.presentation.composable.speech.MicButton
import com.meldano.feature.lifelog.presentation.composable.speech.ProgressLottie
import com.meldano.feature.lifelog.presentation.composable.speech.RecognizedText
import com.meldano.feature.lifelog.presentation.composable.speech.RetryButton
import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.feature.lifelog.presentation.model.RecordSpeechUiState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

/**
 * The area under the speech header: the text for the current state (guide, error or recognized
 * speech), then the mic or retry button or the recording animation. Collapsed it covers Idle,
 * Failure and Preparing, expanded Listening, Parsing and Preparing. The text block reports its
 * measured height and its top in the root (px), which the header layout is sized around.
 * descriptionEmpty is the layout's animate flag; the block is drawn the same either way.
 */
@Composable
internal fun speechDescription(
    uiState: RecordSpeechUiState,
    expanded: Boolean,
    descriptionEmpty: Boolean,
    onDescriptionHeightChanged: (Int) -> Unit,
    onDescriptionTopChanged: (Float) -> Unit,
    onStart: () -> Unit,
) {
    // Every when-block below reads this one snapshot, so the text and the control always come from
    // the same state. A null eventProperty is logged as an empty voice_status rather than left out
    // of the map.
    val state = uiState.state
    // The mic and retry taps are logged with the state they were drawn for, then start recording.
    val onMicClick = {
        trackForEventType(AnalyticsEventType.voice_recognition_mic, mapOf("voice_status" to (state.eventProperty ?: "")))
        onStart()
    }
    // Stacks the text block, a spacer and the control, each centered horizontally.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The block is at least 100dp tall even when nothing is drawn in it. For example, in a
        // collapsed Preparing state both branches fall through to else, yet the block still takes
        // 100dp and centers whatever content it has vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = 100.dp)
                .onGloballyPositioned {
                    // The height is the measured size in pixels and already includes the 100dp
                    // minimum.
                    onDescriptionHeightChanged(it.size.height)
                    // The top comes from boundsInRoot, so it is measured from the root layout, not
                    // from the parent column.
                    onDescriptionTopChanged(it.boundsInRoot().top)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When collapsed, only Idle and Failure draw text. A server failure shows its own
            // title and description; network and unknown failures show a fixed message.
            if (!expanded) {
                when (state) {
                    is RecordSpeechState.Idle -> Description(
                        desc = stringResource(R.string.record_speech_ready_button_guide),
                        descColor = VCTheme.colors.primary,
                    )
                    is RecordSpeechState.Failure -> when (val type = state.type) {
                        is RecordSpeechState.Failure.FailureType.ServerError -> Description(title = type.title, desc = type.description)
                        is RecordSpeechState.Failure.FailureType.NetWorkError -> Description(desc = stringResource(R.string.network_error))
                        is RecordSpeechState.Failure.FailureType.UnknownError -> Description(desc = stringResource(R.string.unknown_error))
                    }
                    else -> {}
                }
            } else {
                // When expanded, the recognized text is shown live while listening and marked
                // completed while parsing. Every other state leaves the block empty.
                when (state) {
                    is RecordSpeechState.Listening -> RecognizedText(text = state.text)
                    is RecordSpeechState.Parsing -> RecognizedText(text = state.text, completed = true)
                    else -> {}
                }
            }
        }
        // The gap is 60dp when expanded and 4dp when collapsed.
        Spacer(modifier = Modifier.height(if (expanded) 60.dp else 4.dp))
        if (!expanded) {
            // Idle and Failure share onMicClick, so a retry is logged under the same mic event as
            // a first start. Preparing shows only the loading animation, with no button.
            when (state) {
                is RecordSpeechState.Idle -> MicButton(onClick = onMicClick)
                is RecordSpeechState.Failure -> RetryButton(onClick = onMicClick)
                is RecordSpeechState.Preparing -> ProgressLottie(resId = R.raw.voicerecord_loading)
                else -> {}
            }
        } else {
            // Listening shows the spectrum animation. Parsing and Preparing both use the loading
            // animation, so Preparing looks the same collapsed or expanded. Idle and Failure draw
            // nothing when expanded.
            when (state) {
                is RecordSpeechState.Listening -> ProgressLottie(resId = R.raw.voicerecord_spectrum)
                is RecordSpeechState.Parsing, is RecordSpeechState.Preparing -> ProgressLottie(resId = R.raw.voicerecord_loading)
                else -> {}
            }
        }
    }
}
