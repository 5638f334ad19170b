/*
 * Shows blocking loading indicators for Compose screens: an animated indicator that can show a
 * title, a message and a changing tip, a smaller spinner version with an optional message, and
 * dialog wrappers that put these over the current screen. PastaProgressDialog hosts
 * PastaProgressIndicator inside a full-width Dialog, and PastaProgressPercentDialog builds on it
 * to turn a UiState.Progress percent into a formatted title. None of the dialogs react to dismiss
 * requests, so a caller hides one by no longer composing it.
 */
package com.meldano.common_ui.composable

import android.view.WindowManager
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.Loading
import com.meldano.common_ui.util.composable.conditional

@Composable
fun PastaProgressDialog(
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    title: String? = null,
    loadingMessage: String? = null,
    tip: String? = null,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The parent of the dialog's content view exposes the dialog Window, and clearing
        // FLAG_DIM_BEHIND removes the system dim, so only the indicator's own dimmed background
        // can darken the screen.
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        dialogWindowProvider.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        PastaProgressIndicator(modifier, dimmed, title, loadingMessage, tip)
    }
}

@Composable
fun PastaProgressIndicator(
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    title: String? = null,
    loadingMessage: String? = null,
    tip: String? = null,
) {
    // The composition is loaded asynchronously from the raw resource and stays null until it is
    // ready, which LottieAnimation accepts.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_choonsik))
    // fillMaxSize is added after the caller's modifier, and the secondarySurface50 background is
    // drawn only when dimmed is true.
    Box(
        modifier = modifier
            .fillMaxSize()
            .conditional(dimmed) { background(VCTheme.colors.secondarySurface50) }
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // heightIn gives the animation a height of at least 56dp, and IterateForever loops it
            // for as long as it is composed.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .heightIn(min = 56.dp),
                iterations = LottieConstants.IterateForever,
            )
            Spacer(modifier = Modifier.height(12.dp))
            if (title != null) {
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    color = VCTheme.colors.onSecondarySurface0,
                    style = VCTheme.typo.bodyB
                )
            }
            // The 4dp spacer plus the text's 4dp top padding leave an 8dp gap above the message,
            // for example between the title and the message.
            if (loadingMessage != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = loadingMessage,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 4.dp),
                    color = VCTheme.colors.onSecondarySurface0,
                    style = VCTheme.typo.body
                )
            }
            if (tip != null) {
                Spacer(modifier = Modifier.height(12.dp))
                // The animation is keyed on the tip string, so a new tip slides in from above its
                // own height while the old one slides down and fades out. Setting tip to null
                // removes the whole block without this transition because the surrounding if drops
                // it.
                AnimatedContent(
                    targetState = tip,
                    label = "",
                    transitionSpec = {
                        (slideInVertically { -it } + fadeIn()) togetherWith
                            (slideOutVertically { it } + fadeOut())
                    }
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(VCTheme.colors.secondarySurface)
                            .padding(8.dp)
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_24_info),
                            modifier = Modifier.size(16.dp),
                            tint = VCTheme.colors.onSecondarySurface0,
                            contentDescription = null,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // it is the tip for this piece of content, so the outgoing copy keeps its
                        // old text while the animation runs.
                        Text(
                            text = it,
                            style = VCTheme.typo.caption1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks five variants of the indicator so the title, message, tip and dimmed layouts can be
 * compared side by side.
 */
@Preview
@Composable
private fun PastaProgressIndicatorPreview() {
    VirtualCareTheme {
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            PastaProgressIndicator()
            PastaProgressIndicator(loadingMessage = "준비 중 입니다.")
            PastaProgressIndicator(loadingMessage = "준비 중 입니다. 최대 20시간 소요됩니다. 최대", tip = "팁 설명")
            PastaProgressIndicator(loadingMessage = "준비 중 입니다.", title = "조회 중")
            PastaProgressIndicator(dimmed = true, loadingMessage = "준비 중 입니다.")
        }
    }
}

/**
 * @param modifier 디폴트로 `Modifier.fillMaxSize()` 이 채워져 있으므로 중앙정렬 등 원하는 스타일로 조정한다
 * @param dimmed `true` 인 경우 secondarySurface50 배경을 깐다
 * @param isLoadingMessage `true` 인 경우 로딩 설명 문구를 표시한다
 * @param loadingMessage 로딩 설명 문구. null 인 경우 기본 문구를 표시한다
 */

@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    dimmed: Boolean = false,
    isLoadingMessage: Boolean = false,
    loadingMessage: String? = null
) {
    // Uses the same full-size, optionally dimmed, centred layout as PastaProgressIndicator, but
    // with the Loading widget instead of the animation.
    Box(
        modifier = modifier
            .fillMaxSize()
            .conditional(dimmed) { background(VCTheme.colors.secondarySurface50) }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center)
        ) {
            Loading(modifier = Modifier.size(24.dp))

            // loadingMessage is shown only when isLoadingMessage is true, so passing a message
            // without the flag displays nothing. With the flag set and a null message, the default
            // resource string is used.
            if (isLoadingMessage) {
                Text(
                    text = loadingMessage ?: stringResource(id = R.string.default_progress_indicator_message),
                    textAlign = TextAlign.Center,
                    color = VCTheme.colors.onSecondarySurface0,
                    modifier = Modifier.padding(top = 12.dp),
                    style = VCTheme.typo.body
                )
            }
        }
    }
}

/**
 * Always dimmed and never shows a tip. Whatever percent value UiState.Progress carries is passed
 * as the format argument of the progress_indicator_percent string, and the default message is
 * shown under it.
 */
@Composable
fun PastaProgressPercentDialog(
    uploadingProgress: UiState.Progress
) {
    PastaProgressDialog(
        dimmed = true,
        title = stringResource(
            id = R.string.progress_indicator_percent,
            uploadingProgress.percent
        ),
        loadingMessage = stringResource(id = R.string.default_progress_indicator_message),
        tip = null
    )
}

/**
 * Keeps the platform dialog width and dim, since no properties or window flags are changed, and
 * shows only a 24dp Loading widget that cannot be dismissed by the user.
 */
@Composable
fun ProgressDialog() {
    Dialog(onDismissRequest = {}) {
        Loading(modifier = Modifier.size(24.dp))
    }
}
