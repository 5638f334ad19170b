/*
 * Shows a modal pop-up with a remote image that fills the card, a close icon and, optionally, a
 * "don't show again" agreement row. The checkbox state lives here and is passed to
 * onDismissRequest on every close path: back press, the close icon, or an image tap. Tapping
 * outside the dialog does not close it.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable

@Composable
fun MainPopUpDialog(
    backgroundColor: Color,
    closeButtonColor: Color,
    imageUrl: String,
    accessibilityText: String?,
    showOnOffSwitch: Boolean,
    onDismissRequest: (dontShowAnymore: Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // Starts false each time the dialog enters composition. When the switch is hidden nothing
    // changes it, so callers then always receive false.
    var checked by remember { mutableStateOf(false) }
    // With the switch shown, the bottom corners are rounder (40dp). This shape is used both for
    // the card background and for clipping the image.
    val shape = if (showOnOffSwitch) {
        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 40.dp, bottomStart = 40.dp)
    } else {
        RoundedCornerShape(20.dp)
    }
    Dialog(
        onDismissRequest = { onDismissRequest.invoke(checked) },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // Width is capped at 420dp and height follows from the aspect ratio: at 420dp wide the
        // card is about 420 / 0.6933333 ≈ 606dp tall.
        Box(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .aspectRatio(0.6933333f)
                .background(color = backgroundColor, shape = shape)
                .clip(shape = RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crop scales the image to cover the whole box, and clip(shape) trims whatever spills
            // past the rounded corners.
            VCAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .singleClickable {
                        // The dismiss callback runs before onClick, so the caller gets the
                        // checkbox value before handling the tap.
                        onDismissRequest.invoke(checked)
                        onClick.invoke()
                    },
                model = imageUrl,
                contentScale = ContentScale.Crop,
                contentDescription = accessibilityText,
            )
            // padding comes after noRippleClickable, so the 16dp padding is also part of the
            // tappable area.
            Icon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .noRippleClickable { onDismissRequest.invoke(checked) }
                    .padding(16.dp),
                painter = painterResource(R.drawable.ic_24_close),
                contentDescription = null,
                tint = closeButtonColor
            )
            if (showOnOffSwitch) {
                // This is drawn last, so it overlays the bottom of the image. Toggling it only
                // updates checked, which is reported when the dialog is dismissed.
                Agreement(
                    modifier = Modifier
                        .background(VCTheme.colors.surface99)
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp),
                    title = stringResource(R.string.block_popup),
                    checked = checked,
                    onCheckedChange = { checked = it },
                )
            }
        }
    }
}
