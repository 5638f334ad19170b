/*
 * Renders a camera capture screen: a title bar with a photo-guide link, a square live preview with
 * a guide overlay on top, and a bottom row of album, shutter and invisible search buttons. A
 * single remembered CameraUtil is bound to the current context and lifecycle owner. It attaches to
 * the preview view and later performs the capture. A shutter tap raises the loading state, runs a
 * shutter effect on the root view and only then takes a picture, passing the frame to
 * processImage. A capture error lowers the loading state again, while the guide overlay's
 * visibility is local state that the title-bar text can turn back on.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

import android.view.ViewGroup
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.CameraGuideOverlayToast
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.screenWidth
import com.meldano.feature.lifelog.presentation.screen.meal.common.AblumButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.SearchButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.ShutterButton
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.CameraUtil

@Composable
internal fun VisionCameraScreen(
    onCloseClicked: () -> Unit,
    onAlbumClicked: () -> Unit,
    processImage: (ImageProxy) -> Unit,
    handleLoadingState: (Boolean) -> Unit,
) {
    // Height in dp set aside for the title area when sizing the preview; it is kept as a plain Int
    // and turned into dp in the size calculation below.
    val fixedTitleBarHeight = rememberSaveable { 186 }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Remembered without keys, so recompositions reuse one CameraUtil holding the context and
    // lifecycle owner seen on first composition.
    val cameraUtil =
        remember {
            CameraUtil(
                context = context,
                lifecycleOwner = lifecycleOwner,
            )
        }
    // Starts true so the guide appears when the screen opens; it becomes false only through the
    // overlay's hide callback and is not saved across recreation.
    var showCameraGuide by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier.fillMaxSize().background(VCTheme.colors.secondarySurface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleBar(
            navigationButton = NavigationButton.Close,
            onNavigationClick = onCloseClicked,
            backgroundColor = VCTheme.colors.secondarySurface,
            trailingButtons = {
                Text(
                    text = stringResource(R.string.photo_shoot_guide),
                    style = VCTheme.typo.body,
                    color = VCTheme.colors.onSurface0,
                    modifier =
                        Modifier.noRippleClickable {
                            // The guide tap is tracked before the overlay is shown again.
                            trackForEventType(AnalyticsEventType.lens_guide_button)
                            showCameraGuide = true
                        },
                )
            },
        )
        val screenWidthDp = screenWidth
        val screenHeightDp = screenHeight
        val maxDesiredPreviewSize = 420.dp
        // Square preview that fits the screen below the title area
        val maxSquareSizeByScreen =
            minOf(screenWidthDp, screenHeightDp - fixedTitleBarHeight.dp)
        // Clamped to 100..420 dp. On a 360×800 dp screen, min(360, 614) gives 360, which is kept.
        // On an 800×1280 screen, 800 is capped to 420. On a 250 dp tall screen, 64 is raised to
        // 100.
        val finalCameraSize =
            maxSquareSizeByScreen.coerceIn(100.dp, maxDesiredPreviewSize)
        // clipToBounds keeps the camera surface from drawing outside the square.
        Box(
            modifier =
                Modifier.clipToBounds().size(finalCameraSize),
            contentAlignment = Alignment.TopStart,
        ) {
            // Remembering the PreviewView makes the factory hand back the same view instance
            // across recompositions.
            val previewView =
                remember {
                    PreviewView(context)
                }
            // update runs after the view is created and can run again on later recompositions,
            // each time calling setupCamera with the same PreviewView.
            AndroidView(
                factory = { previewView },
                modifier = Modifier.matchParentSize(),
                update = {
                    cameraUtil.setupCamera(it)
                },
            )

            // Placed after the preview in the same Box, so it draws over the camera image and
            // fills the same square.
            CameraGuideOverlayToast(
                modifier = Modifier.matchParentSize(),
                showGuide = showCameraGuide,
                guideTextId = R.string.pasta_view_photo_guide,
                guideImageIds =
                    listOf(
                        R.drawable.ic_40_droplet_check,
                        R.drawable.ic_40_weight,
                        R.drawable.ic_40_memo,
                        R.drawable.ic_40_food,
                    ),
                guideImageHeight = 40,
                onHideSensorGuide = { showCameraGuide = false },
            )
        }
        // Fixed gap between the preview and the controls, independent of the preview size computed
        // above.
        Spacer(Modifier.height(100.dp))
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The album and search buttons both take weight 1f, splitting the leftover width
                // equally so the shutter sits between them.
                AblumButton(
                    onAlbumClicked = {
                        trackForEventType(AnalyticsEventType.lens_album_button)
                        onAlbumClicked()
                    },
                    modifier = Modifier.weight(1f),
                )
                // The safe cast yields null when the root view is not a ViewGroup; the shutter
                // effect and capture run only inside the let below.
                val rootView = LocalView.current.rootView as? ViewGroup
                ShutterButton(
                    onShutterClicked = {
                        handleLoadingState(true)
                        trackForEventType(AnalyticsEventType.lens_shutter_button)
                        rootView?.let {
                            // takePicture is started from the effect's completion callback, so the
                            // capture comes after the effect.
                            cameraUtil.shutterEffect(it) {
                                // On success the frame goes to processImage and the loading flag
                                // is left raised here; only the onError path sets it back to
                                // false.
                                cameraUtil.takePicture(
                                    processImage,
                                    onError = {
                                        handleLoadingState(false)
                                    },
                                )
                            }
                        }
                    },
                )
                // Alpha 0 hides the button but keeps its space, balancing the album button so the
                // shutter stays centred; no click action is passed to it.
                SearchButton(
                    modifier =
                        Modifier
                            .alpha(0f)
                            .weight(1f),
                )
            }
        }
    }
}

/**
 * The preview wraps empty content in VirtualCareTheme, so it draws no part of the camera screen.
 */
@Preview
@Composable
fun VisionCameraScreenPreview() {
    VirtualCareTheme(true) {
    }
}
