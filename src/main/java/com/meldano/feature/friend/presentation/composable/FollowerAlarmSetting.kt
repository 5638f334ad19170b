/*
 * Renders a follower's glucose alert settings. Each alert kind that the shared state marks as
 * shared becomes a switch row, and the rows are drawn in a fixed order followed by a guide
 * sentence. Toggling a row writes the new value straight into the NotificationState, calls
 * onModify, and logs an analytics event carrying the new status as text. The guide shows an on or
 * off message depending on enabledNotification, and the segments between "$U" markers become a
 * link that calls navigateToNotiSetting.
 */
package com.meldano.feature.friend.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.friend.presentation.model.NotificationState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver

@Composable
fun FollowerAlarmSetting(
    modifier: Modifier = Modifier,
    notificationState: NotificationState,
    enabledNotification: Boolean,
    navigateToNotiSetting: () -> Unit,
    onModify: () -> Unit = { },
    visibleDivider: Boolean = true,
) {
    TrackPageView(
        eventType = AnalyticsEventType.share_dashboard_notisetting_page,
    )
    // Rows are queued as lambdas so a divider is added only before a row that follows another row.
    // For example, with very low and low shared, the list becomes row, divider, row, and no
    // divider ever leads the list.
    val toggles = mutableListOf<@Composable () -> Unit>()

    // The very-low row is checked first, so it can never get a leading divider.
    if (notificationState.sharedVeryLowAlert) {
        // The toggle assigns the flag before calling onModify, so the caller already sees the new
        // value when it is notified.
        toggles.add {
            SelectDataItem(
                modifier = modifier,
                title = R.string.notification_glucose_very_low,
                description = stringResource(
                    R.string.low_blood_glucose_condition,
                    notificationState.veryLowGlucoseValue
                ),
                checked = notificationState.enabledVeryLowAlert,
                onToggle = {
                    notificationState.enabledVeryLowAlert = it
                    onModify()
                    AnalyticsEventType.share_dashboard_noti_verylow.trackWithReceiver(
                        mapOf("set_status" to it.toString())
                    )
                }
            )
        }
    }

    if (notificationState.sharedHighAlert) {
        // The same divider rule repeats for each later row. When visibleDivider is false, rows are
        // stacked with no separators between them.
        if (toggles.isNotEmpty() && visibleDivider) {
            toggles.add {
                HorizontalDivider(16.dp)
            }
        }
        toggles.add {
            SelectDataItem(
                modifier = modifier,
                title = R.string.notification_glucose_high,
                description = stringResource(
                    R.string.high_blood_glucose_condition,
                    notificationState.highGlucoseValue
                ),
                checked = notificationState.enabledHighAlert,
                onToggle = {
                    notificationState.enabledHighAlert = it
                    onModify()
                    AnalyticsEventType.share_dashboard_noti_high.trackWithReceiver(
                        mapOf("set_status" to it.toString())
                    )
                }
            )
        }
    }

    if (notificationState.sharedLowAlert) {
        if (toggles.isNotEmpty() && visibleDivider) {
            toggles.add {
                HorizontalDivider(16.dp)
            }
        }
        toggles.add {
            SelectDataItem(
                modifier = modifier,
                title = R.string.notification_glucose_low,
                description = stringResource(
                    R.string.low_blood_glucose_condition,
                    notificationState.lowGlucoseValue
                ),
                checked = notificationState.enabledLowAlert,
                onToggle = {
                    notificationState.enabledLowAlert = it
                    onModify()
                    AnalyticsEventType.share_dashboard_noti_low.trackWithReceiver(
                        mapOf("set_status" to it.toString())
                    )
                }
            )
        }
    }

    if (notificationState.sharedLowSoonAlert) {
        if (toggles.isNotEmpty() && visibleDivider) {
            toggles.add {
                HorizontalDivider(16.dp)
            }
        }
        // Unlike the other rows, this description takes no threshold value.
        toggles.add {
            SelectDataItem(
                modifier = modifier,
                title = R.string.notification_glucose_low_soon,
                description = stringResource(R.string.low_soon_blood_glucose_condition),
                checked = notificationState.enabledLowSoonAlert,
                onToggle = {
                    notificationState.enabledLowSoonAlert = it
                    onModify()
                    AnalyticsEventType.share_dashboard_noti_lowsoon.trackWithReceiver(
                        mapOf("set_status" to it.toString())
                    )
                }
            )
        }
    }

    // Queued items run in insertion order: very low, high, low, then low soon, with any dividers
    // between them.
    toggles.forEach { it() }

    // A trailing divider is drawn even when no alert is shared. Without row dividers, the 10.dp
    // divider plus an 8.dp spacer is used instead of the 18.dp divider.
    if (visibleDivider) {
        HorizontalDivider(18.dp)
    } else {
        HorizontalDivider(10.dp)
        Spacer(modifier = Modifier.height(8.dp))
    }

    SocialGlucoseNotificationGuide(enabledNotification, navigateToNotiSetting)
}

@Composable
fun SocialGlucoseNotificationGuide(
    enabledNotification: Boolean,
    navigateToNotiSetting: () -> Unit,
) {
    // Inner parts between "$U" markers become the tappable, underlined link
    val text = buildAnnotatedString {
        // Splitting on "$U" turns "A $Ulink$U B" into ["A ", "link", " B"], so only the middle
        // part gets the link. Every part that is neither first nor last is linked, so "a$Ub$Uc$Ud"
        // links both b and c. A string with no marker gives one plain part.
        stringResource(
            id = if (enabledNotification) R.string.friend_glucose_notification_on_guide
            else R.string.friend_glucose_notification_off_guide
        ).split("\$U").let { parts ->
            parts.forEachIndexed { index, text ->
                if (index != 0 && index != parts.lastIndex) {
                    // The tag is what onClick searches for. The annotation value is empty and
                    // never read.
                    pushStringAnnotation(tag = "NotificationSetting", annotation = "")
                    withStyle(
                        style = SpanStyle(
                            color = VCTheme.colors.onSurface40,
                            textDecoration = TextDecoration.Underline
                        ),
                    ) {
                        // The appended span gets both the annotation and the underline style.
                        // withStyle closes its own style when the block ends.
                        append(text)
                    }
                    // Closes the annotation pushed above, so text appended afterwards is not
                    // clickable.
                    pop()
                } else {
                    append(text)
                }
            }
        }
    }

    // The link colour matches the base footnote colour, so the underline is what tells the link
    // apart from plain text.
    ClickableText(
        text = text,
        style = VCTheme.typo.footnote.copy(
            color = VCTheme.colors.onSurface40
        ),
        onClick = { offset ->
            text.getStringAnnotations(
                tag = "NotificationSetting",
                start = offset,
                end = offset
            ).firstOrNull()?.run {
                // Navigation runs first, then a settings-menu event is logged with no parameters.
                navigateToNotiSetting()
                AnalyticsEventType.share_dashboard_noti_settingmenu.trackWithReceiver()
            }
        }
    )
}
