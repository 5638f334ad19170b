/*
 * Builds the food-photo camera screen: a close bar, a camera preview, a switch to barcode mode and
 * a row of album, shutter and search buttons. One CameraUtil instance is bound to the preview view
 * and later used by the shutter. Pressing the shutter turns loading on, logs an analytics event,
 * plays the shutter effect on the root view and only then takes the picture. The captured
 * ImageProxy goes to processImage. A capture error turns loading off again. The preview function
 * renders the screen with every callback as a no-op.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.view.ViewGroup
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.screenWidth
import com.meldano.feature.lifelog.presentation.screen.meal.common.AblumButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.ClosingIcon
import com.meldano.feature.lifelog.presentation.screen.meal.common.FoodShotBarcodeSwitcher
import com.meldano.feature.lifelog.presentation.screen.meal.common.SearchButton
import com.meldano.feature.lifelog.presentation.screen.meal.common.ShutterButton
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.CameraUtil

@Composable
internal fun FoodCameraScreen(
    isSearchVisible: Boolean,
    onCloseClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onAlbumClicked: () -> Unit,
    processImage: (ImageProxy) -> Unit,
    onBarcodeClicked: () -> Unit,
    handleLoadingState: (Boolean) -> Unit
) {
    // Equals 56 + 80 + 130, the fixed heights of the close bar, the switcher box and the button
    // row, so it is the height left over for everything except the preview.
    val fixedHeight = rememberSaveable { EMPTY_HEIGHT }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the preview binding and the shutter handler share one CameraUtil across
    // recompositions.
    val cameraUtil = remember { CameraUtil(context, lifecycleOwner) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.secondarySurface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ClosingIcon(onCloseClicked)
        }

        // The preview is the smaller of the screen width and the leftover height, clamped to
        // 100–420 dp. For example, on a 360×800 dp screen the leftover is 800 − 266 = 534, so the
        // preview is 360 dp. On a 480×600 dp screen the leftover is 334, so it is 334 dp. On a
        // very short screen the result never drops below 100 dp.
        val previewSize = minOf(screenWidth, screenHeight - fixedHeight.dp)
            .coerceIn(100.dp, 420.dp)

        Box(
            modifier = Modifier
                .clipToBounds()
                .size(previewSize),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered so the factory hands AndroidView the same PreviewView instance on every
            // recomposition.
            val view = remember { PreviewView(context) }

            AndroidView(
                factory = { view },
                modifier = Modifier.matchParentSize(),
                update = {
                    cameraUtil.setupCamera(it)
                }
            )
        }

        Box(
            modifier = Modifier.height(80.dp),
            contentAlignment = Alignment.TopStart
        ) {
            FoodShotBarcodeSwitcher(
                isFoodShot = true,
                modifier = Modifier
                    .align(alignment = Alignment.Center),
                onClickOther = onBarcodeClicked,
            )
        }

        /* button */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The shutter effect needs a ViewGroup. When the root view is not one, this is null
            // and the shutter handler stops early.
            val rootView = LocalView.current.rootView as? ViewGroup

            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AblumButton(
                    modifier = Modifier.weight(1f),
                    onAlbumClicked = onAlbumClicked
                )

                // Loading is switched on before anything else. takePicture is started only from
                // the animation's end callback, so no capture happens until the shutter effect has
                // finished. Only the error path resets loading here.
                ShutterButton(
                    onShutterClicked = {
                        handleLoadingState(true)
                        trackForEventType(AnalyticsEventType.record_food_foodshot)

                        if (rootView == null) return@ShutterButton

                        cameraUtil.shutterEffect(
                            layout = rootView,
                            onAnimationEnd = {
                                cameraUtil.takePicture(
                                    processImage,
                                    onError = { handleLoadingState(false) }
                                )
                            }
                        )
                    },
                )

                // When search is hidden, the button is made transparent rather than removed, so
                // the row keeps its weights and spacing. Clicks on it are then ignored.
                SearchButton(
                    modifier = Modifier
                        .weight(1f)
                        .alpha(if (isSearchVisible) 1f else 0f),
                    onSearchClicked = {
                        if (isSearchVisible)
                            onSearchClicked()
                    }
                )
            }
        }
    }
}

/**
 * Reserved height in dp used to size the camera preview.
 */
private const val EMPTY_HEIGHT = 266

@Preview
@Composable
fun FoodCameraScreenPreview() {
    VirtualCareTheme(true) {
        // Shows the screen with search hidden and with no-op callbacks.
        FoodCameraScreen(
            isSearchVisible = false,
            onCloseClicked = {},
            onSearchClicked = {},
            onAlbumClicked = {},
            processImage = {},
            onBarcodeClicked = {},
            handleLoadingState = {},
        )
    }
}
