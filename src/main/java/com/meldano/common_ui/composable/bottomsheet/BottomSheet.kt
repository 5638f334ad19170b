/*
 * Shows a modal bottom sheet inside a Compose Dialog. A full-size column pushes the sheet to the
 * bottom, and a weighted empty box above it dismisses the sheet when tapped. BottomSheet passes
 * its dismissal flags to the dialog and hands the title, button and content to BottomSheetContent.
 * BottomSheetContent draws the rounded surface and stacks the optional title, the caller's content
 * and the optional buttons. Each button callback is wrapped so that onDismissRequest runs before
 * the caller's own click handler.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable

/**
 * With usePlatformDefaultWidth false by default, the dialog window is not held to the platform's
 * default dialog width, so the sheet can span the screen. The dismissOnBackPress and
 * dismissOnClickOutside flags go straight into DialogProperties.
 */
@Composable
fun BottomSheet(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = false,
    title: CharSequence? = null,
    button: BottomSheetModalButton? = null,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = usePlatformDefaultWidth
        )
    ) {
        // Arrangement.Bottom places the sheet at the bottom of the dialog. The vertical scroll
        // lets content taller than the screen be scrolled instead of cut off.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tapping the empty area above the sheet dismisses it
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .noRippleClickable { onDismissRequest() }
            )
            // The same onDismissRequest is passed down so the sheet's buttons can close the dialog
            // too.
            BottomSheetContent(title, button, onDismissRequest, content)
        }
    }
}

@Composable
private fun BottomSheetContent(
    title: CharSequence? = null,
    button: BottomSheetModalButton? = null,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Both button callbacks are rebuilt so that dismissal happens first and the caller's onClick
    // second. A missing negative button stays null, so only the buttons the caller supplied are
    // shown.
    val processedButton = button?.let { modalButton ->
        val processedPositiveButton = modalButton.positiveButton.copy(
            onClick = {
                onDismissRequest()
                modalButton.positiveButton.onClick()
            }
        )
        BottomSheetModalButton(
            positiveButton = processedPositiveButton,
            negativeButton = modalButton.negativeButton?.copy(
                onClick = {
                    onDismissRequest()
                    modalButton.negativeButton.onClick()
                }
            )
        )
    }
    // Background and clip use the same shape: 24dp rounded top corners and square bottom corners.
    // The clip keeps child content inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                VCTheme.colors.surface99,
                RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)
            )
            .clip(RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This fixed 24dp gap sits above the title, or above the content when there is no title.
        Spacer(Modifier.height(24.dp))
        title?.let { BottomSheetModalTitle(it) }
        content()
        // The button area, including its gradient strip, is added only when the caller passed a
        // button.
        processedButton?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This 24dp strip fades from transparent into the sheet colour, so content appears
                // to fade out just above the buttons.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    VCTheme.colors.surface99
                                )
                            )
                        )
                )
                // The wrapped button is passed here, not the caller's original, so clicks close
                // the sheet.
                BottomSheetModalButton(button = it)
            }
        }
    }

}

@Preview
@Composable
fun BottomSheetPreview() {
    VirtualCareTheme(true) {
        // The two positional true values are dismissOnBackPress and dismissOnClickOutside. The
        // empty onClick still closes the preview sheet because of the wrapping in
        // BottomSheetContent.
        BottomSheet(true,
            true,
            button = BottomSheetModalButton(
                positiveButton = ButtonInfo(
                    "닫기",
                    onClick = {
                    }
                )
            ),
            onDismissRequest = {}
        ) {
            Text(
                "다른 영역을 눌러도 안보이게",
                modifier = Modifier.padding(all = 24.dp),
            )
            Text(
                "타이틀",
                modifier = Modifier.padding(
                    horizontal = 24.dp,
                    vertical = 16.dp
                ),
            )
        }
    }
}
