/*
 * Test tool for drawing a glucose preset by hand. The route waits until the view model has loaded
 * a DrawPresetState, then renders the screen. The state object owns the drawing: it takes the
 * canvas size and the drag events, exposes the committed path, the still-empty slots and the
 * filled count as flows, and holds the erase, noise and processing flags. Saving goes through the
 * view model, whose callback launches navigation in the composable's scope.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.cgm.presentation.viewmodel.test.DrawPresetViewModel
import kotlinx.coroutines.launch

/**
 * The preset drawn by finger: once the stored preset is loaded the canvas takes strokes, and the
 * save turns the drawn curve into the test sensor's readings and opens the completion screen.
 */
@Composable
fun DrawPresetRoute(
    navigateBackAction: () -> Unit,
    navigateToCompletedAction: () -> Unit,
    viewModel: DrawPresetViewModel = hiltViewModel(),
) {
    // Null until the stored preset has loaded.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // While the state is null, nothing is drawn.
    state?.let {
        DrawPresetScreen(
            state = it,
            onBack = navigateBackAction,
            // The save reports back on the IO dispatcher; navigation goes back to the main scope.
            onSave = { viewModel.saveGlucoseValues { scope.launch { navigateToCompletedAction() } } },
        )
    }
}

/**
 * Reads the state's flows with initial values, so the first frame shows an empty path, no gap
 * marks and 0 filled before anything is emitted.
 */
@Composable
internal fun DrawPresetScreen(
    state: DrawPresetState,
    onBack: () -> Unit,
    onSave: () -> Unit,
) {
    val path by state.dataListPath.collectAsState(initial = Path())
    val undrawn by state.undrawnPxDataList.collectAsState(initial = emptyList())
    val filled by state.filledData.collectAsState(initial = 0)
    val lineColor = VCTheme.colors.primary
    val strokeColor = VCTheme.colors.onSurface40
    val gapColor = VCTheme.colors.line

    Column(modifier = Modifier.fillMaxSize()) {
        TitleBar(navigationButton = NavigationButton.Back, onNavigationClick = onBack, title = "데이터 프리셋 그리기")
        // Progress against the preset size and value range, for example "12 / 288 (40 ~ 400)" for
        // 12 filled slots out of 288, with values from 40 to 400.
        Text(
            text = "$filled / ${state.dataAmount} (${state.minDataValue} ~ ${state.maxDataValue})",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0,
        )
        // onSizeChanged and the drag detector come after the vertical padding, so the reported
        // size and the touch coordinates both cover the same inner drawing area. A cancelled drag
        // is ended the same way as a finished one.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(vertical = 16.dp)
                .onSizeChanged { state.canvasSize = it }
                .detectDragGesturesWithNoGap(
                    onDragStart = state::onDragStart,
                    onDrag = state::onDrag,
                    onDragEnd = state::onDragEnd,
                    onDragCancel = state::onDragEnd,
                ),
        ) {
            // Slots still without a value are marked along the bottom edge.
            undrawn.forEach { x -> drawLine(gapColor, Offset(x, size.height - 8f), Offset(x, size.height)) }
            // The committed curve is drawn at 4 px; the stroke in progress is drawn thinner on top
            // of it, only while the motion is not Idle.
            drawPath(path, lineColor, style = Stroke(width = 4f))
            if (state.motionEvent != MotionEvent.Idle) {
                drawPath(state.currentPath, strokeColor, style = Stroke(width = 2f))
            }
        }
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = "지우기", modifier = Modifier.weight(1f), style = VCTheme.typo.body, color = VCTheme.colors.onSurface0)
            // The switch flips the state between erasing and drawing; the same drag gestures then
            // act in the chosen mode.
            Switch(checked = state.isErasing, onCheckedChange = { state.toggleDrawMode() })
        }
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The label shows the noise truncated to an integer, so 37.6 shows as 37.
            Text(text = "노이즈(${state.noise.toInt()})", modifier = Modifier.weight(1f), style = VCTheme.typo.body, color = VCTheme.colors.onSurface0)
            Switch(checked = state.isNoisy, onCheckedChange = { state.toggleNoisyMode() })
        }
        // The slider covers 0 to 100 and can only be moved while noisy mode is on.
        Slider(
            value = state.noise.toFloat(),
            onValueChange = state::setNoise,
            valueRange = 0f..100f,
            enabled = state.isNoisy,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // Saving needs at least one filled slot and is blocked while isOnProcessing is set, which
        // stops both an empty save and a second save while one is running.
        VCButton(
            text = "저장",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            enabled = filled > 0 && !state.isOnProcessing,
            onClick = onSave,
        )
    }
}
