/*
 * Renders a coach mark preview inside a dialog. It turns off the dialog's dimming and fills the
 * window with a transparent, clickable box. Inside that box it builds coach mark state from the
 * given target coordinates and tooltip state from the direction and optional icon, then passes
 * both to CoachMarkContent. The coach mark closes in two ways, a tap on the box or
 * CoachMarkContent's hide callback, and both write false to the shared showCoachMark state.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.toPx

private class CoachMarkPreviewContent(
    private val showCoachMark: MutableState<Boolean>,
    private val layoutCoordinates: LayoutCoordinates,
    private val useIconSpec: Boolean,
    private val anchorDirection: AnchorDirection
) : @Composable () -> Unit {
    /**
     * The hard cast requires composition inside a dialog whose view parent implements
     * DialogWindowProvider, otherwise it throws; a dim amount of 0 leaves content behind the
     * dialog undimmed.
     */
    @Composable
    override fun invoke() {
        (LocalView.current.parent as DialogWindowProvider)
            .window
            .setDimAmount(0f)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .singleClickable(onClick = remember { CoachMarkPreviewDismissFirst(showCoachMark) }),
            contentAlignment = Alignment.TopStart,
            content = {
                val coachMarkState = rememberCoachMarkState(targetLayoutCoordinates = layoutCoordinates)
                val iconSpec = if (useIconSpec) {
                    // 54 dp is converted to pixels for both width and height, so the icon spec is
                    // square.
                    val size = 54f
                    IconSpec(
                        painter = painterResource(id = R.drawable.img_56_ryan_circle_2),
                        size = Size(size.dp.toPx(), size.dp.toPx()),
                        paddingValues = PaddingValues(end = 4.dp)
                    )
                } else {
                    // Without useIconSpec the tooltip state gets no image.
                    null
                }
                val tooltipSpec = rememberCoachMarkTooltipState(
                    comment = "\uc0c8\ub85c\uc6b4 \ud30c\uc2a4\ud0c0 \ucc57\ubd07\uacfc \ubbf8\uc158 \uba54\ub274\ub97c \ub20c\ub7ec\ubcf4\uc138\uc694!",
                    direction = anchorDirection,
                    imageSpec = iconSpec
                )
                CoachMarkContent(
                    state = coachMarkState,
                    tooltipState = tooltipSpec,
                    hide = remember { CoachMarkPreviewDismissSecond(showCoachMark) }
                )
            }
        )
    }
}
