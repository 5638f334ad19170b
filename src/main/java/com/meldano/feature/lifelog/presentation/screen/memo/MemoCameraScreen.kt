/*
 * Composable camera screen that stacks a close-icon header, a square live preview and a control
 * row. One remembered CameraUtil serves both the preview and the capture. The preview uses it to
 * set up the camera. The shutter turns loading on, plays a shutter effect on the root view, then
 * calls takePicture with a callback that turns loading off.
 */
package com.meldano.feature.lifelog.presentation.screen.memo

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.view.ViewGroup
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.screenWidth
import com.meldano.feature.lifelog.presentation.screen.meal.common.AblumButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.ClosingIcon
import com.meldano.feature.lifelog.presentation.screen.meal.common.SearchButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.ShutterButton
import com.meldano.global.domain.CameraUtil
import kotlin.comparisons.minOf
import kotlin.ranges.coerceIn

@Composable
fun MemoCameraScreen(
    onCloseClicked: () -> Unit,
    onAlbumClicked: () -> Unit,
    onImageCaptured: (ImageProxy) -> Unit,
    handleLoadingState: (Boolean) -> Unit,
) {
    // Vertical space (in dp) kept free for the other elements when sizing the preview
    val fixedHeight = rememberSaveable { 186 }

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // remember has no keys, so the same CameraUtil is kept across recompositions and is not
    // rebuilt if the context or lifecycle owner changes.
    val cameraUtil = remember { CameraUtil(context, lifecycleOwner) }

    Column(
        modifier = Modifier.fillMaxSize().background(VCTheme.colors.secondarySurface),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            ClosingIcon(onCloseClicked)
        }

        // The preview is square: the smaller of the screen width and the height left after
        // fixedHeight, clamped to 100..420 dp. For example, 360×640 dp gives min(360, 454) = 360,
        // while 800×1280 dp gives min(800, 1094) = 800, clamped to 420.
        val cameraSize = minOf(screenWidth, screenHeight - fixedHeight.dp).coerceIn(100.dp, 420.dp)
        Box(
            modifier = Modifier
                .clipToBounds()
                .size(cameraSize),
            contentAlignment = Alignment.TopStart,
        ) {
            // Remembering the PreviewView makes the factory hand back the same view instance, and
            // update passes that view to setupCamera.
            val view = remember { PreviewView(context) }
            AndroidView(
                factory = { view },
                modifier = Modifier.matchParentSize(),
                update = { previewView ->
                    cameraUtil.setupCamera(previewView)
                },
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(top = 20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AblumButton(onAlbumClicked, Modifier.weight(1f))

                // The safe cast yields null when the root view is not a ViewGroup. In that case
                // the let block below is skipped, and no shutter effect or capture runs.
                val rootView = LocalView.current.rootView as? ViewGroup
                ShutterButton(
                    {
                        // Loading is switched on before the effect starts. It is switched off only
                        // through the completion callback given to takePicture.
                        handleLoadingState(true)

                        rootView?.let {
                            cameraUtil.shutterEffect(rootView) {
                                cameraUtil.takePicture(onImageCaptured) { handleLoadingState(false) }
                            }
                        }
                    },
                )

                // The search button is drawn fully transparent but still takes the same weight as
                // the album button. This leaves the shutter between two equal-width slots.
                SearchButton(Modifier.alpha(0f).weight(1f))
            }
        }
    }
}
