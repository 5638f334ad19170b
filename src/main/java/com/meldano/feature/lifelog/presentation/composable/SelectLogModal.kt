/*
 * Builds a bottom-anchored selection dialog for logs, plus a simple network error alert.
 * SelectLogModal opens a Dialog and adjusts its window once: the platform animation is turned off
 * and the window is made full-width and pinned to the bottom. One MutableTransitionState is shared
 * by two SlideInOutVisibility blocks, so both slide in and out together. Every close path only
 * sets the target state to false, and only when the transition is idle. A LaunchedEffect calls
 * onDismissRequest after the exit animation has settled on hidden, so the caller removes the
 * dialog only after the slide-out.
 */
package com.meldano.feature.lifelog.presentation.composable

import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.animation.rotateAndCancelAnimation
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable

/**
 * Shows the localized network error text with a confirm button and hands every dismissal back to
 * the caller.
 */
@Composable
fun NetworkErrorPopup(
    onDismissRequest: () -> Unit,
) {
    VCAlertDialog(
        text = stringResource(id = R.string.log_modal_network_error_message),
        confirmButtonText = stringResource(id = R.string.confirm),
        onDismissRequest = onDismissRequest
    )
}

@Composable
fun SelectLogItem(
    @DrawableRes imageResId : Int,
    @StringRes textResId : Int,
    onClick: () -> Unit,
) {
    // The padding comes before singleClickable, so the outer 16dp is not part of the tap area;
    // only the icon and label region responds.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .singleClickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The description is null because the label drawn below already names the choice.
        Icon(
            painter = painterResource(id = imageResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = VCTheme.colors.onSurface0
        )

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = textResId),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )
    }
}

@Preview
@Composable
private fun SelectLogItemPreview() {
    VirtualCareTheme {
        // Preview only, with an empty click handler.
        SelectLogItem(
            imageResId = R.drawable.ic_24_write_diary,
            textResId = R.string.diary,
            onClick = {}
        )
    }
}

@Composable
fun SelectLogModal(
    attemptedVision: Boolean,
    navigateToDestination: (VCNavigationDestination) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // This flag makes the window setup below run only on the first composition of the dialog
    // content.
    var isWindowSetting by remember { mutableStateOf(false) }
    // It starts at false with target true, so AnimatedVisibility plays the enter animation on
    // first composition instead of appearing already shown.
    val modalState = remember { MutableTransitionState(false).apply { targetState = true } }

    // Close requests that arrive during an enter or exit animation are ignored; for example, a tap
    // during the slide-in does nothing.
    val setModalStateFalse = {
        if (modalState.isIdle)
            modalState.targetState = false
    }

    // On the first frame currentState is false but the state is not idle, because the target is
    // true, so this effect does not dismiss early; it fires only once the exit has finished.
    LaunchedEffect(modalState.currentState, modalState.isIdle) {
        if (!modalState.currentState && modalState.isIdle) {
            onDismissRequest()
        }
    }

    // Back presses and outside dismissals go through the animated close rather than removing the
    // dialog at once.
    Dialog(onDismissRequest = setModalStateFalse) {
        if(!isWindowSetting) {
            isWindowSetting = true

            val view = LocalView.current
            // The cast relies on the content view's parent providing the dialog window.
            val dialogWindow = (view.parent as DialogWindowProvider).window

            // Dialog 기본 animation 제거
            dialogWindow.setWindowAnimations(0)

            // Dialog Layout의 Root(최상위 ViewGroup) 를 DialogWindowProvider에서 가져오기
            // => Root View에 직접 접근이 가능하므로, 화면의 최하단에 배치하기 위해
            // Root View(=DialogLayout) 직접 접근
            dialogWindow.setGravity(Gravity.BOTTOM)
            // The attributes are assigned back so the MATCH_PARENT width is applied to the window.
            dialogWindow.attributes = dialogWindow.attributes.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
            // DialogLayout에 직접 접근하여 크기 설정
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 배경으로 touch target 을 만들기 위한 column
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The weighted Spacer fills the leftover height, so tapping the empty area above
                // the content closes the modal without a ripple.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .noRippleClickable { setModalStateFalse() }
                )
            }

            val gridState = rememberLazyGridState()
            // The value is recomputed only when the grid's visible items change. Example: items in
            // rows 0,0,0,1,1 group into sizes 3 and 2, giving 3. With no visible items the result
            // is 0.
            val maxLogItemCountInRow = remember {
                derivedStateOf {
                    gridState.layoutInfo.visibleItemsInfo
                        .groupBy { it.row }
                        .maxOfOrNull { it.value.size } ?: 0
                }
            }
            // LogGridContent returns a lambda that is invoked with the AnimatedVisibilityScope, so
            // the grid animates with modalState.
            SlideInOutVisibility(
                modalState = modalState,
                content = { LogGridContent(gridState, navigateToDestination)(this) },
            )

            // Drawn after the grid, this 58dp circle sits on top at the bottom center and also
            // closes the modal when tapped.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 10.dp)
                    .size(58.dp)
                    .align(Alignment.BottomCenter)
                    .background(VCTheme.colors.primaryContainer, CircleShape)
                    .noRippleClickable { setModalStateFalse() },
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .requiredHeightIn(min = 24.dp)
                        .rotate(rotateAndCancelAnimation(true, 0f, 45f)),
                    painter = painterResource(id = R.drawable.ic_24_add),
                    contentDescription = null,
                    tint = VCTheme.colors.onPrimaryContainer
                )
            }

            // This block shares modalState with the grid, so both move together. It receives the
            // derived State object rather than its value, so the count is read inside the row.
            SlideInOutVisibility(
                modalState = modalState,
                content = { SelectLogModalRow(attemptedVision, navigateToDestination, maxLogItemCountInRow)(this) },
            )
        }
    }
}

/**
 * Enter fades in while sliding up from a full-height offset, since `{ it }` returns the full
 * height; exit reverses this, fading out while sliding down.
 */
@Composable
private fun SlideInOutVisibility(
    modalState: MutableTransitionState<Boolean>,
    content: @Composable() (AnimatedVisibilityScope.() -> Unit)
) {
    // The spring is typed for IntOffset to match the slide offsets, with a pixel-level threshold
    // at which it counts as settled. It is remembered so each recomposition reuses the same spec.
    val spec = remember {
        spring<IntOffset>(stiffness = Spring.StiffnessMedium, visibilityThreshold = IntOffset.VisibilityThreshold)
    }
    AnimatedVisibility(
        visibleState = modalState,
        enter = fadeIn() + slideInVertically(spec) { it },
        exit = fadeOut() + slideOutVertically(spec) { it },
        content = content
    )
}
