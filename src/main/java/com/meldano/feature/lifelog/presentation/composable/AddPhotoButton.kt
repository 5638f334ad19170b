/*
 * Shows a single photo slot: when image is non-null it renders the image with a remove button on
 * top, otherwise a dashed camera button that opens the camera behind a permission request. The
 * camera launcher is created in the card and passed down to the button, and the taken photo's Uri
 * is reported through onTakePicture. Both branches clear focus before invoking the caller's
 * callback. VisionCameraButton is a separate round icon button that plays a looping animation
 * until attempted becomes true.
 */
package com.meldano.feature.lifelog.presentation.composable

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.DashedOutlinedBox
import com.meldano.common_ui.composable.permission.launchCameraWithPermission
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.noRippleClickable

@Composable
fun AddOrRemovePhotoCard(
    image: Any?,
    onTakePicture: (Uri) -> Unit,
    onRemove: () -> Unit,
    onAddPhotoClick: () -> Unit = {},
) {
    // Created before the branch, so this call runs on every composition whether or not an image is
    // present, and the launcher stays available once the image is removed.
    val cameraLauncher = memoCameraLauncher(onTakePicture)
    val focusManager = LocalFocusManager.current
    if (image != null) {
        RemovableImage(image, {
            focusManager.clearFocus()
            onRemove()
        })
    } else {
        AddPhotoButton(
            cameraLauncher,
            {
                focusManager.clearFocus()
                onAddPhotoClick()
            }
        )
    }
}

@Composable
fun AddPhotoButton(
    cameraLauncher: ManagedActivityResultLauncher<Any, ActivityResult>,
    onClicked: () -> Unit,
) {
    // The lambda passed here is what finally starts the camera; launchCamera itself is what the
    // click invokes.
    val launchCamera = launchCameraWithPermission { cameraLauncher.launch(Unit) }
    // Order on click: the caller's onClicked (focus clearing plus onAddPhotoClick) runs before the
    // camera launch is attempted.
    DashedOutlinedBox(
        onClick = {
            onClicked()
            launchCamera()
        }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_24_photo_camera),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
    }
}

@Composable
fun PghdImage(image: Any?) {
    // aspectRatio(1f) forces a square as wide as the parent. The border and clip share the same
    // 12dp corner radius, so the outline follows the rounded edges. With FillWidth, an image
    // taller than it is wide overflows the square and is cut off by the clip.
    VCAsyncImage(
        model = image,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(1.dp, VCTheme.colors.secondaryLine, shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.FillWidth,
        contentDescription = null,
    )
}

@Composable
fun RemovableImage(
    image: Any?,
    onRemove: () -> Unit = {},
) {
    // Children stack in order, so the remove button is drawn above the image and pinned top-end
    // with a 16dp inset.
    Box(contentAlignment = Alignment.TopStart) {
        PghdImage(image)
        RemovePhotoButton(
            onClick = onRemove,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd)
        )
    }
}

@Composable
fun VisionCameraButton(
    attempted: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The composition loads asynchronously; result.value stays null until then, and the animation
    // draws nothing in the meantime.
    val result = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.mic_effect))
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The animation is declared first, so it sits behind the circular button and stops showing
        // once attempted is true.
        if (!attempted) {
            LottieAnimation(
                composition = result.value,
                iterations = LottieConstants.IterateForever,
            )
        }
        // Only this 48dp circle reacts to clicks; the animation around it does not.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = VCTheme.colors.surface90,
                    shape = CircleShape
                )
                .border(
                    width = 1.dp,
                    color = VCTheme.colors.line,
                    shape = CircleShape
                )
                .noRippleClickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_24_view),
                contentDescription = null,
                tint = VCTheme.colors.onSurface0
            )
        }
    }
}
