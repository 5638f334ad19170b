/*
 * Hosts the speech-recording screen: it connects the view model's UI state to the layout, starts
 * and stops microphone capture, and logs status changes to analytics. Recording starts from two
 * places, the interaction view model's attempt flow and the on-screen start action. Both paths
 * reach the view model's start call, which receives open and closing callbacks that begin and end
 * capture. The audio and sound helpers are remembered for the screen's lifetime and torn down in
 * one dispose block after the view model is stopped. A Success state leaves the screen with its
 * speech id, while back and close both go through onExit so the close event is logged first.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import android.content.Context
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.toPx
import com.meldano.feature.lifelog.presentation.R
import com.meldano.feature.lifelog.presentation.composable.speech.ExpandableRecordSpeechLayout
import com.meldano.feature.lifelog.presentation.composable.speech.SpeechGuides
import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.feature.lifelog.presentation.model.RecordSpeechUiState
import com.meldano.feature.lifelog.presentation.screen.InteractionViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.AudioRecordUtil
import com.meldano.global.domain.getRingerMode
import com.meldano.global.domain.vibrate
import com.meldano.global.domain.SoundUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onSuccess receives the id carried by a Success state; onClose runs only after onExit has logged
 * the close event.
 */
@Composable
fun RecordSpeechScreen(
    onClose: () -> Unit,
    onSuccess: (Long) -> Unit,
    viewModel: RecordSpeechViewModel = hiltViewModel(),
    interactionViewModel: InteractionViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered so the same recorder survives recomposition; this instance is started from
    // startRecordSpeech and stopped on dispose.
    val audioRecordUtil = remember { AudioRecordUtil(scope, 100) }
    val soundUtil = remember { SoundUtil(context) }
    val uiState = viewModel.uiState

    // Collected as state only to drive defaultLayoutExpanded; the effect below collects the same
    // flow separately to act on each emission.
    val attemptedSpeechRecord by interactionViewModel.attemptedSpeechRecord.collectAsStateWithLifecycle()
    // The body launches into the remembered scope, so collection lasts until that scope is
    // cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        scope.launch {
            interactionViewModel.attemptedSpeechRecord
                .collect { attempted ->
                    viewModel.resetSpeechProgress()
                    // Waits 300 ms, the same length as the fade-in delay in
                    // visibilityAnimationSpec.
                    delay(300)
                    if (attempted) {
                        // This path keeps the default initialConfigurationSound = false; only the
                        // on-screen start action asks for it.
                        startRecordSpeech(
                            viewModel = viewModel,
                            audioRecordUtil = audioRecordUtil,
                            context = context,
                            soundUtil = soundUtil
                        )
                    } else {
                        // On a false emission, progress is reset a second time, after the delay.
                        viewModel.resetSpeechProgress()
                    }
                }
        }
    }

    // Runs once when the screen leaves composition: the view model is stopped first, then capture,
    // and the sound player is released last.
    DisposableEffect(Unit) {
        onDispose {
            // Stop recording when composition exits
            viewModel.stop()
            audioRecordUtil.stopRecording()
            soundUtil.release()
        }
    }

    // Re-runs whenever the state changes, but only a Success state calls onSuccess; Failure and
    // other states do nothing here.
    LaunchedEffect(uiState.state) {
        (uiState.state as? RecordSpeechState.Success)?.let {
            onSuccess(it.speechId)
        }
    }

    // Logs only non-null values, and a repeated value logs once, because the effect restarts only
    // when the key changes.
    LaunchedEffect(uiState.stateEventProperty) {
        uiState.stateEventProperty?.let {
            trackForEventType(AnalyticsEventType.voice_recognition, mapOf("voice_status" to it))
        }
    }

    // System back takes the same path as the title bar's close button.
    BackHandler {
        onExit(uiState,onClose)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        val easing = remember { visibilityEasing() }
        val animationSpec: ContentTransform = remember { visibilityAnimationSpec(easing) }
        // Set by speechDescription through onDescriptionTopChanged and used only to derive the
        // guides' bottom bound.
        var descriptionTop by remember { mutableFloatStateOf(0f) }
        // Stays null until the effect below runs with expanded false and its 400 ms delay passes,
        // so SpeechGuides gets no bound before then.
        var speechGuidesMaxBottom by remember { mutableStateOf<Float?>(null) }
        LaunchedEffect(uiState.expanded) {
            // Once collapsed, recompute the guides' bottom bound after a delay
            if (!uiState.expanded) {
                delay(400)
                // Example: with the description top at 1200 px and 100.dp.toPx() giving 300 px,
                // the bound is 900 px.
                speechGuidesMaxBottom = descriptionTop - 100.dp.toPx()
            }
        }
        TitleBar(
            navigationButton = NavigationButton.Close,
            onNavigationClick = { onExit(uiState,onClose) },
        )
        // The 56 dp top padding places the column below the top of the Box, where the title bar is
        // also drawn.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(com.meldano.common_ui.R.string.record_speech),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.title3B
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The description fades out when the layout expands and back in when it collapses,
            // using the shared transform's enter and exit.
            AnimatedVisibility(!uiState.expanded, enter = animationSpec.targetContentEnter, exit = animationSpec.initialContentExit) {
                Text(
                    text = stringResource(com.meldano.common_ui.R.string.record_speech_description),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface40
                )
            }
            // The guides are shown only when the state has some. They get !expanded as their
            // visibility flag, plus the bound computed above.
            if (uiState.speechGuides.isNotEmpty()) {
                SpeechGuides(
                    uiState.speechGuides,
                    !uiState.expanded,
                    animationSpec,
                    speechGuidesMaxBottom
                )
            }
        }
        // Reported back by speechDescription so the expandable layout can use the description's
        // measured height.
        var descriptionHeight by remember { mutableIntStateOf(0) }
        // The layout passes a height and an empty-description flag to its content, and the leading
        // spacer takes that height.
        ExpandableRecordSpeechLayout(
            expanded = uiState.expanded,
            isFailure = uiState.state is RecordSpeechState.Failure,
            isExpandPreparing = uiState.expandPreparing,
            defaultLayoutExpanded = attemptedSpeechRecord,
            visibilityEasing = easing,
            descriptionHeight = descriptionHeight
        ) { height, descriptionEmpty ->
            Spacer(Modifier.height(height))
            // Swaps the description between its collapsed and expanded forms, using the same fade
            // timing as the other transitions.
            AnimatedContent(
                targetState = uiState.expanded,
                label = "visibleAnimation",
                transitionSpec = { animationSpec }
            ) { targetExpanded ->
                speechDescription(
                    uiState = uiState,
                    expanded = targetExpanded,
                    descriptionEmpty = descriptionEmpty,
                    onDescriptionHeightChanged = { descriptionHeight = it },
                    onDescriptionTopChanged = { descriptionTop = it },
                    onStart = {
                        scope.launch {
                            // Launched in the remembered scope, so this work is cancelled if the
                            // screen leaves composition.
                            startRecordSpeechIfAttempted(interactionViewModel, viewModel, audioRecordUtil, context, soundUtil)
                        }
                    }
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Sends the current state's event property, or an empty string when it has none, before calling
 * onClose.
 */
private fun onExit(uiState: RecordSpeechUiState, onClose: () -> Unit) {
    trackForEventType(AnalyticsEventType.voice_recognition_close, mapOf("voice_status" to (uiState.state.eventProperty ?: "")))
    onClose()
}

/**
 * initialConfigurationSound is passed straight through as expand, and nothing else in this
 * function reads it.
 */
internal fun startRecordSpeech(
    viewModel: RecordSpeechViewModel,
    audioRecordUtil: AudioRecordUtil,
    context: Context,
    soundUtil: SoundUtil,
    initialConfigurationSound: Boolean = false
) {
    // onOpen plays the start cue and then streams each audio chunk to sendSpeech; onClosing stops
    // capture.
    viewModel.start(
        expand = initialConfigurationSound,
        onOpen = {
            // 진동 or 사운드
            if (context.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                // 일반 모드 (소리, 진동 설정)
                soundUtil.play(R.raw.start_speech)
            } else {
                // Any ringer mode other than normal, silent included, falls back to vibration.
                context.vibrate()
            }
            audioRecordUtil.startRecording(
                onRead = { audioData -> viewModel.sendSpeech(audioData) }
            )
        },
        onClosing = {
            audioRecordUtil.stopRecording()
        }
    )
}

/**
 * A single curve shared by the fades and the expandable layout, so their motion matches.
 */
private fun visibilityEasing() = CubicBezierEasing(.4f, 0f, .2f, 1f)

private fun visibilityAnimationSpec(
    easing: Easing
): ContentTransform {
    // Fade-in waits 300 ms and then runs 300 ms, ending at 600 ms. Fade-out starts at once and
    // ends at 500 ms, so old and new content overlap from 300 ms to 500 ms.
    return fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 300,
            easing = easing
        ),
        initialAlpha = 0f
    ) togetherWith
            fadeOut(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = easing
                ),
                targetAlpha = 0f
            )
}
