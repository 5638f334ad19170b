/*
 * Builds a barcode scanning screen with three parts: a top row with a close button, a camera
 * preview box sized to fit the screen, and an optional switcher to food-photo mode. Decoded codes,
 * limited to the food barcode format set, go straight to onBarcodeScanned. A one-time timed effect
 * flips a local flag that fades a guide text overlay in and then out over the preview. The
 * switcher flag changes both the layout and the preview size, because its height is subtracted
 * from the space left for the camera.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.BarcodeScannerPreview
import com.meldano.common_ui.composable.ScannerAnalyzer
import com.meldano.common_ui.composable.rememberScannerAnalyzer
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.screenHeight
import com.meldano.common_ui.util.screenWidth
import com.meldano.feature.lifelog.presentation.screen.meal.common.ClosingIcon
import com.meldano.feature.lifelog.presentation.screen.meal.common.FoodShotBarcodeSwitcher
import kotlinx.coroutines.delay
import kotlin.comparisons.minOf

@Composable
fun ScanFoodBarcodeScreen(
    isSwitcherVisible: Boolean,
    onCloseClicked: () -> Unit,
    onFoodShotClicked: () -> Unit,
    onBarcodeScanned: (String) -> Unit,
) {
    var isGuideVisible by remember {
        mutableStateOf(false)
    }

    // The Unit key makes this run once each time the screen enters composition. The guide shows
    // after 100 ms, stays for 1100 ms, and then hides. It is not shown again unless the screen
    // leaves composition and comes back.
    LaunchedEffect(Unit) {
        delay(100)
        isGuideVisible = true
        delay(1000 + 100)
        isGuideVisible = false
    }

    val switcherHeight = 80
    // With the switcher visible, 76 + 80 = 156 dp is taken out of the screen height before the
    // preview is sized.
    val surroundingViewHeight = 76 + if (isSwitcherVisible) switcherHeight else 0
    // The preview is as large as the smaller of the screen width and the height that remains, kept
    // between 100 and 420 dp. For example, 360x800 dp with the switcher gives min(360, 644) = 360
    // dp. A 800x300 dp screen without the switcher gives min(800, 224) = 224 dp.
    val cameraSize = minOf(screenWidth, screenHeight - surroundingViewHeight.dp).coerceIn(
        100.dp,
        420.dp,
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.secondarySurface),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            ClosingIcon(onCloseClicked = onCloseClicked)
        }

        // The width has its own 420 dp cap. clipToBounds keeps the camera preview from drawing
        // outside this box.
        Box(
            modifier = Modifier
                .clipToBounds()
                .size(width = screenWidth.coerceAtMost(420.dp), height = cameraSize),
            contentAlignment = Alignment.TopStart,
        ) {
            BarcodeScannerPreview(
                analyzer = rememberScannerAnalyzer(
                    onCodeAnalyzeSuccess = onBarcodeScanned,
                    formatSet = ScannerAnalyzer.BarcodeFormatSet.FOOD_BARCODES,
                ),
            )

            // The spec is remembered so one tween is reused across recompositions. Enter and exit
            // share it, so both fades last 200 ms.
            val animationSpec = remember {
                tween<Float>(durationMillis = 200, easing = EaseOut)
            }

            // matchParentSize lays the overlay over the preview area without changing the size of
            // the Box.
            androidx.compose.animation.AnimatedVisibility(
                visible = isGuideVisible,
                modifier = Modifier.matchParentSize(),
                enter = fadeIn(animationSpec = animationSpec),
                exit = fadeOut(animationSpec = animationSpec),
            ) {
                GuideFlashText()
            }
        }

        // This Box's height must match switcherHeight, the value used above when computing
        // cameraSize.
        if (isSwitcherVisible) {
            Box(
                modifier = Modifier.height(switcherHeight.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // isFoodShot = false marks barcode as the current mode, so tapping the other
                // option calls onFoodShotClicked.
                FoodShotBarcodeSwitcher(
                    isFoodShot = false,
                    modifier = Modifier.align(Alignment.Center),
                    onClickOther = onFoodShotClicked,
                )
            }
        }
    }
}

/**
 * Shows the guide string centered in white-on-tinted style, on a semi-transparent surface over the
 * camera preview.
 */
@Composable
private fun GuideFlashText(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(VCTheme.colors.secondarySurface50),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.scan_food_barcode_guide_text),
            color = VCTheme.colors.onSecondarySurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.subhead,
        )
    }
}
