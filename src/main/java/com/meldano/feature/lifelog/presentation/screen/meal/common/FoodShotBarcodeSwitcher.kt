/*
 * Draws a rounded two-segment toggle that switches between food shot and barcode modes. It holds
 * no state of its own: the caller's isFoodShot value decides which segment is shown as selected.
 * Only the unselected segment responds to taps. A tap records an analytics event and then calls
 * onClickOther, and the caller is expected to flip isFoodShot.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * With isFoodShot true, the food shot segment is highlighted and barcode is tappable; with false,
 * the reverse. The default onClickOther does nothing, so the toggle never changes unless a handler
 * is passed.
 */
@Composable
fun FoodShotBarcodeSwitcher(
    isFoodShot: Boolean,
    modifier: Modifier = Modifier,
    onClickOther: () -> Unit = {},
) {
    val colors = VCTheme.colors
    val typo = VCTheme.typo

    Row(
        modifier = modifier
            .background(colors.secondarySurface40, shape = RoundedCornerShape(24.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // 푸드샷
        Text(
            text = stringResource(id = R.string.food_shot),
            modifier = Modifier
                .then(
                    if (isFoodShot) {
                        // The selected segment gets the filled background and no click handler, so
                        // tapping the current mode does nothing and logs nothing.
                        Modifier.background(colors.onSurface0, shape = RoundedCornerShape(24.dp))
                    } else {
                        Modifier.noRippleClickable {
                            // The event is recorded before the callback runs, and only when
                            // switching from barcode to food shot.
                            AnalyticsEventType.record_food_select_foodshot.trackWithReceiver()

                            onClickOther()
                        }
                    }
                )
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = if (isFoodShot) {
                // Light text on the onSurface0 fill inverts the colors for the selected segment.
                colors.surface
            } else {
                colors.onSecondarySurface0
            },
            style = if (isFoodShot) {
                // The bold style marks the selection along with the fill.
                typo.footnoteB
            } else {
                typo.footnote
            }
        )

        // 바코드
        Text(
            text = stringResource(id = R.string.barcode),
            modifier = Modifier
                .then(
                    if (!isFoodShot) {
                        // The condition is negated here, so barcode counts as selected whenever
                        // isFoodShot is false.
                        Modifier.background(colors.onSurface0, shape = RoundedCornerShape(24.dp))
                    } else {
                        Modifier.noRippleClickable {
                            // This event is recorded only when switching from food shot to
                            // barcode.
                            AnalyticsEventType.record_food_select_barcode.trackWithReceiver()

                            onClickOther()
                        }
                    }
                )
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = if (!isFoodShot) {
                colors.surface
            } else {
                colors.onSecondarySurface0
            },
            style = if (!isFoodShot) {
                typo.footnoteB
            } else {
                typo.footnote
            }
        )
    }
}
