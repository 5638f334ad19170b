/*
 * Builds the body of the speech-recording screen from the current RecordSpeechUiState: a text area
 * on top, then a spacer, then a button or animation area. The constructor holds the UI state, a
 * layout flag, two shared mutable measurements, and the view model with its audio, sound and
 * context helpers. invoke is then called with a flag that picks one of two layouts. When the flag
 * is false, it shows the idle guide, failure messages, the mic or retry buttons, or a preparing
 * animation. When the flag is true, it shows recognized text and the listening or loading
 * animations.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.feature.lifelog.presentation.composable.speech.Description
import com.meldano.feature.lifelog.presentation.composable.speech.MicButton
import com.meldano.feature.lifelog.presentation.composable.speech.ProgressLottie
import com.meldano.feature.lifelog.presentation.composable.speech.RecognizedText
import com.meldano.feature.lifelog.presentation.composable.speech.RetryButton
import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.feature.lifelog.presentation.model.RecordSpeechUiState
import com.meldano.global.domain.AudioRecordUtil
import com.meldano.global.domain.SoundUtil

// 녹음 상태에 따라 화면을 구성하는 Composable 함수의 인자를 정의하는 클래스
private class RecordSpeechScreenContent(
    private val uiState: RecordSpeechUiState,
    private val layoutExpanded: Boolean,
    private val descriptionHeight: MutableIntState,
    private val descriptionTop: MutableFloatState,
    private val viewModel: RecordSpeechViewModel,
    private val audioRecordUtil: AudioRecordUtil,
    private val context: Context,
    private val soundUtil: SoundUtil,
) {
    /**
     * Reads uiState.state once per composition and branches on it twice: once for the text column
     * and once for the action area. A combination that no branch matches draws nothing in that
     * area. For example, Listening with isTargetState false leaves only an empty text column and a
     * 4.dp spacer.
     */
    @Composable
    operator fun invoke(animationScope: AnimatedContentScope, isTargetState: Boolean) {
        // 녹음 상태값
        val state: RecordSpeechState = uiState.state

        // The text column's modifier depends on layoutExpanded. When it is false, the top padding
        // is descriptionTop plus descriptionHeight and the bottom padding is descriptionHeight,
        // with both numbers used directly as dp. For example, descriptionTop 100f and
        // descriptionHeight 40 give 140.dp on top and 40.dp below. Because these values are read
        // from mutable state during composition, changing them triggers recomposition.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // description(텍스트) Column의 padding을 조정하기 위한
            // modifier
            val descriptionModifier =
                Modifier
                .conditional(
                    condition = layoutExpanded,
                    modifier = {
                        fillMaxWidth()
                    },
                )
                .conditional(
                    condition = !layoutExpanded,
                    modifier = {
                        // description Column 높이 만큼 상하단 padding을 가짐
                        padding(top = descriptionTop.floatValue.dp + descriptionHeight.intValue.dp, bottom = descriptionHeight.intValue.dp)
                    },
                )
                // description Column은 항상 horizontal padding 16.dp 가짐
                .padding(horizontal = 16.dp)

            // description
            Column(
                modifier = descriptionModifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The false layout shows text only for Idle and Failure; every other state leaves
                // the text column empty.
                when (isTargetState) {
                    false -> {
                        when (state) {
                            is RecordSpeechState.Idle -> {
                                Description(
                                    description = stringResource(R.string.record_speech_ready_button_guide),
                                    textColor = VCTheme.colors.primary,
                                )
                            }
                            is RecordSpeechState.Failure -> {
                                // Only ServerError supplies its own title and description from the
                                // state. Network and unknown errors show a fixed string resource
                                // with no title.
                                when (val failureType = state.type) {
                                    is RecordSpeechState.Failure.FailureType.ServerError -> {
                                        Description(
                                            title = failureType.title,
                                            description = failureType.description,
                                        )
                                    }
                                    is RecordSpeechState.Failure.FailureType.NetWorkError -> {
                                        Description(
                                            description = stringResource(R.string.network_error),
                                        )
                                    }
                                    is RecordSpeechState.Failure.FailureType.UnknownError -> {
                                        Description(
                                            description = stringResource(R.string.unknown_error),
                                        )
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        // The true layout shows the text recognized so far. Listening shows it
                        // plainly, while Parsing shows the same text with a loading indicator.
                        when (state) {
                            is RecordSpeechState.Listening -> {
                                // 녹음 중인 텍스트 보여주기
                                RecognizedText(
                                    text = state.text,
                                )
                            }
                            is RecordSpeechState.Parsing -> {
                                // 파싱 중인 텍스트 보여주기
                                RecognizedText(
                                    text = state.text,
                                    isLoading = true,
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }

            // 마이크 버튼 또는 애니메이션
            Spacer(modifier = Modifier.height(when (isTargetState) {
                // The true layout leaves a larger 60.dp gap between the recognized text and the
                // animation; the false layout uses only 4.dp.
                true -> 60.dp
                else -> 4.dp
            } ))
            when (isTargetState) {
                false -> {
                    // The button lambdas run MicButtonAction or RetryButtonAction only when
                    // tapped. They pass along the state captured in this composition and the
                    // helpers held by this class. Preparing has no button here, only the loading
                    // animation.
                    when (state) {
                        // 녹음 시작 전 마이크 버튼
                        is RecordSpeechState.Idle -> MicButton(
                            action = { MicButtonAction(
                                state = state,
                                viewModel = viewModel,
                                context = context,
                                audioRecordUtil = audioRecordUtil,
                                soundUtil = soundUtil
                            )},
                        )
                        // 에러 발생 시 재시도 버튼
                        is RecordSpeechState.Failure -> RetryButton(
                            action = { RetryButtonAction(
                                state = state,
                                viewModel = viewModel,
                                context = context,
                                audioRecordUtil = audioRecordUtil,
                                soundUtil = soundUtil,
                            ) },
                        )
                        // 녹음 시작 전 준비 중
                        is RecordSpeechState.Preparing -> ProgressLottie(
                            lottieResId = R.raw.voicerecord_loading,
                        )
                        else -> {}
                    }
                }
                else -> {
                    // Preparing maps to the same loading animation in both layouts, so this area
                    // looks the same whichever layout draws it during preparation.
                    when (state) {
                        // 녹음 중 spectrum 그리기
                        is RecordSpeechState.Listening -> {
                            // invisibleCircle turns on as soon as any text is recognized: empty
                            // text gives false, and "hi" gives true.
                            ProgressLottie(
                                lottieResId = R.raw.voicerecord_spectrum,
                                invisibleCircle = state.text.isNotEmpty(),
                            )
                        }
                        is RecordSpeechState.Parsing, // 파싱 중 로딩 애니메이션
                        is RecordSpeechState.Preparing // 녹음 시작 전 준비 중 로딩 애니메이션
                            -> ProgressLottie(
                                lottieResId = R.raw.voicerecord_loading,
                        )
                        else -> {}
                    }
                }
            }
        }
    }
}
