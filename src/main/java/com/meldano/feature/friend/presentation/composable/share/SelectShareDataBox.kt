/*
 * Builds the friend-sharing settings as two stacked SelectDataBox cards followed by a closing
 * checklist. Each toggle reads its checked value from a ShareMyDataState field and writes the new
 * value straight back to that same field, so the state object is both the source and the store of
 * every choice. The very low, high and low notification rows appear only when their threshold
 * value is non-null, while the low-soon row always appears. When enableTracking is true, toggling
 * any notification row also sends an analytics event carrying the new on/off status through the
 * private tracking helper.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.composable.SelectDataBox
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * enableTracking defaults to false, so callers send no analytics unless they opt in. The three
 * data rows never track, whatever this flag is.
 */
@Composable
fun SelectShareDataBox(
    shareMyDataState: ShareMyDataState,
    enableTracking: Boolean = false
) {
    SelectDataBox(
        icon = R.drawable.ic_24_share,
        title = stringResource(id = R.string.select_my_data_title),
    ) {
        Spacer(modifier = Modifier.height(26.dp))

        // This row passes selectable = false and gets no checked value or onToggle, so no
        // ShareMyDataState field backs it.
        SelectDataItem(title = R.string.real_time_blood_glucose, description = stringResource(R.string.real_time_blood_glucose_description), selectable = false)

        HorizontalDivider(height = 18.dp)

        SelectDataItem(title = R.string.meal_and_exercise_record, description = stringResource(R.string.meal_and_exercise_record_description), checked = shareMyDataState.enabledMealRecord, onToggle = {
            shareMyDataState.enabledMealRecord = it
        })

        HorizontalDivider(height = 18.dp)

        SelectDataItem(title = R.string.etc_record, description = stringResource(R.string.etc_record_description), checked = shareMyDataState.enabledEtcRecord, onToggle = {
            shareMyDataState.enabledEtcRecord = it
        })

        HorizontalDivider(height = 18.dp)

        SelectDataItem(title = R.string.pasta_connect_report, description = stringResource(R.string.pasta_connect_report_description), checked = shareMyDataState.enabledPastaConnect, onToggle = {
            shareMyDataState.enabledPastaConnect = it
        })

        Spacer(modifier = Modifier.height(24.dp))

        ChecklistBox(
            title = R.string.pasta_connect_caution_title,
            descriptions = listOf(R.string.pasta_connect_caution_desc_1, R.string.pasta_connect_caution_desc_2)
        )
    }

    Spacer(modifier = Modifier.height(14.dp))

    SelectDataBox(
        icon = R.drawable.ic_24_notification,
        title = stringResource(R.string.select_my_notification_title),
    ) {

        Text(
            text = stringResource(id = R.string.notification_changeable_by_friend_guide),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, bottom = 20.dp)
                .background(
                    color = VCTheme.colors.surface90,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.caption1
        )

        // The divider sits inside let, so a hidden row leaves no stray divider. toInt() truncates
        // a floating threshold before it is formatted, so 54.9 would show as 54. The very low and
        // low rows share the low_blood_glucose_condition format string.
        shareMyDataState.veryLowGlucoseValue?.let {
            // Inside onToggle, `it` is the toggled Boolean, which shadows the outer threshold
            // `it`. Both the stored value and the tracked status are therefore the new checked
            // state, not the glucose number.
            SelectDataItem(title = R.string.notification_glucose_very_low, description = stringResource(R.string.low_blood_glucose_condition, it.toInt()), checked = shareMyDataState.enabledVeryLowAlert, onToggle = {
                shareMyDataState.enabledVeryLowAlert = it
                if (enableTracking) {
                    AnalyticsEventType.share_editshare_noti_verylow.tracking(it)
                }
            })
            HorizontalDivider(height = 18.dp)
        }

        shareMyDataState.highGlucoseValue?.let {
            SelectDataItem(title = R.string.notification_glucose_high, description = stringResource(R.string.high_blood_glucose_condition, it.toInt()), checked = shareMyDataState.enabledHighAlert, onToggle = {
                shareMyDataState.enabledHighAlert = it
                if (enableTracking) {
                    AnalyticsEventType.share_editshare_noti_high.tracking(it)
                }
            })
            HorizontalDivider(height = 18.dp)
        }

        shareMyDataState.lowGlucoseValue?.let {
            SelectDataItem(title = R.string.notification_glucose_low, description = stringResource(R.string.low_blood_glucose_condition, it.toInt()), checked = shareMyDataState.enabledLowAlert, onToggle = {
                shareMyDataState.enabledLowAlert = it
                if (enableTracking) {
                    AnalyticsEventType.share_editshare_noti_low.tracking(it)
                }
            })
            HorizontalDivider(height = 18.dp)
        }

        // The low-soon row has no threshold, so it is always rendered. Because it is the last row
        // in the box, it has no divider after it.
        SelectDataItem(title = R.string.notification_glucose_low_soon, description = stringResource(R.string.low_soon_blood_glucose_condition), checked = shareMyDataState.enabledLowSoonAlert, onToggle = {
            shareMyDataState.enabledLowSoonAlert = it
            if (enableTracking) {
                AnalyticsEventType.share_editshare_noti_lowsoon.tracking(it)
            }
        })
    }

    Spacer(modifier = Modifier.height(14.dp))

    // Only descriptions are passed here, so the title comes from ChecklistBox's own default.
    ChecklistBox(
        descriptions = listOf(R.string.share_my_data_connection_error_desc)
    )
}

@Preview(heightDp = 1200)
@Composable
private fun SelectShareDataBoxPreview() {
    VirtualCareTheme {

    }
}

/**
 * Sends the receiver event with one parameter, set_status, holding the Boolean as text. Turning a
 * toggle on sends "true" and turning it off sends "false".
 */
private fun AnalyticsEventType.tracking(status: Boolean) {
    this.trackWithReceiver(mapOf("set_status" to status.toString()))
}
