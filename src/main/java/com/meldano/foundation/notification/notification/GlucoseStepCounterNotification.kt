/*
 * Builds and posts the ongoing notification that shows a glucose value with its trend icon and a
 * step count. createNotification formats the step count, fills a collapsed layout and an expanded
 * layout through one shared helper, and attaches a tap intent to MainActivity and a dismiss
 * broadcast to NotificationRestartReceiver. Blank inputs hide their views, so the same layouts
 * work for glucose only, steps only or both. notify posts the result through the
 * NotificationManager inherited from Notifier, replacing any notification that already has the
 * same id.
 */
package com.meldano.foundation.notification.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import com.meldano.foundation.notification.R
import java.text.DecimalFormat

class GlucoseStepCounterNotification(private val context: Context) : Notifier(context) {
    /**
     * The pattern uses the default locale's symbols, so in a comma-grouping locale a stepCounter
     * of 12345 becomes "12,345" and 999 stays "999".
     */
    private val decimalFormat = DecimalFormat("#,###")

    /**
     * Fills one layout, small or large, from the same values. The view ids are passed in so both
     * layouts share this visibility logic instead of repeating it.
     */
    private fun setNotificationLayoutVisible(
        notificationLayout: RemoteViews,
        glucoseValueString: String?,
        stepCounterString: String?,
        @DrawableRes cgmTrendIcon: Int?,
        @IdRes notificationStepCounter: Int,
        @IdRes notificationSteps: Int,
        @IdRes notificationDivider: Int,
        @IdRes notificationGlucoseValue: Int,
        @IdRes notificationGlucoseTrend: Int
    ) {
        // A blank step string hides both the count and its label. createNotification turns a null
        // stepCounter into "", so that case lands here.
        if (stepCounterString.isNullOrBlank()) {
            notificationLayout.setViewVisibility(notificationStepCounter, View.GONE)
            notificationLayout.setViewVisibility(notificationSteps, View.GONE)
        } else {
            notificationLayout.setTextViewText(notificationStepCounter, stepCounterString)
            notificationLayout.setViewVisibility(notificationStepCounter, View.VISIBLE)
            notificationLayout.setViewVisibility(notificationSteps, View.VISIBLE)
        }

        // The divider shows only when both texts are present. For example, steps "1,024" with a
        // null glucose value hides it.
        if (stepCounterString.isNullOrBlank().not() && glucoseValueString.isNullOrBlank().not()) {
            notificationLayout.setViewVisibility(notificationDivider, View.VISIBLE)
        } else {
            notificationLayout.setViewVisibility(notificationDivider, View.GONE)
        }

        // Without a glucose value the trend icon is hidden as well. With a value, only the value
        // view is made visible here, and the trend view keeps whatever visibility the layout gives
        // it.
        if (glucoseValueString.isNullOrBlank()) {
            notificationLayout.setViewVisibility(notificationGlucoseValue, View.GONE)
            notificationLayout.setViewVisibility(notificationGlucoseTrend, View.GONE)
        } else {
            notificationLayout.setTextViewText(notificationGlucoseValue, glucoseValueString)
            notificationLayout.setViewVisibility(notificationGlucoseValue, View.VISIBLE)
        }

        // The trend image is set whenever an icon is given, even if the trend view was just
        // hidden.
        cgmTrendIcon?.let {
            notificationLayout.setImageViewResource(notificationGlucoseTrend, it)
        }
    }

    /**
     * A non-null displayGlucoseValue, even a blank one, puts the notification in
     * GROUP_KEY_GLUCOSE_STEP with sort key "1". A null value leaves it with no group and no sort
     * key.
     */
    fun createNotification(
        channelId: String,
        scheme: String = "",
        displayGlucoseValue: String? = null,
        @DrawableRes cgmTrendIcon: Int? = null,
        stepCounter: Long? = null
    ): Notification {
        // A null count becomes an empty string, which the helper treats as "hide the step views".
        val stepCounterString = stepCounter?.let { decimalFormat.format(it) } ?: ""
        val notificationLayout = RemoteViews(context.packageName, R.layout.glucose_step_counter_notification_small).apply {
            setNotificationLayoutVisible(
                this,
                displayGlucoseValue,
                stepCounterString,
                cgmTrendIcon,
                R.id.notification_small_step_counter,
                R.id.notification_small_steps,
                R.id.notification_small_divider,
                R.id.notification_small_glucose_value,
                R.id.notification_small_glucose_trend
            )
        }
        // The expanded view takes the same values but the large layout's view ids.
        val notificationLayoutExpanded = RemoteViews(context.packageName, R.layout.glucose_step_counter_notification_large).apply {
            setNotificationLayoutVisible(
                this,
                displayGlucoseValue,
                stepCounterString,
                cgmTrendIcon,
                R.id.notification_large_step_counter,
                R.id.notification_large_steps,
                R.id.notification_large_divider,
                R.id.notification_large_glucose_value,
                R.id.notification_large_glucose_trend
            )
        }

        // Tapping opens MainActivity by explicit component, and a non-blank scheme is parsed into
        // the intent's data URI. SINGLE_TOP reuses the activity if it is already on top.
        val notificationIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            if (scheme.isNotBlank()) {
                data = Uri.parse(scheme)
            }
            component = ComponentName(context.packageName, "com.meldano.virtualcare.presentation.activity.main.MainActivity")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with no update flag means an existing matching PendingIntent, with the
        // same action, data and component, is reused as it is.
        val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        // Dismissing the notification sends a broadcast to NotificationRestartReceiver, addressed
        // by both explicit component and package.
        val restartIntent = Intent().apply {
            component = ComponentName(context.packageName, "com.meldano.virtualcare.receiver.NotificationRestartReceiver")
            `package` = context.packageName
        }
        val deleteIntent = PendingIntent.getBroadcast(context, 1, restartIntent, PendingIntent.FLAG_IMMUTABLE)

        // "group_key_glucose_step" 적용 (혈당 / 걸음수 통합 그룹 지정)
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(notificationLayout)
                .setCustomBigContentView(notificationLayoutExpanded)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setSmallIcon(com.meldano.common_ui.R.drawable.ic_statusbar_notification)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setGroup(if (displayGlucoseValue != null) GROUP_KEY_GLUCOSE_STEP else null)
                .setSortKey(if (displayGlucoseValue != null) "1" else null)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
        // The notification is ongoing, not auto-cancelled, and alerts only once, so reposting it
        // under the same id refreshes the values without alerting again.
        return notification
    }

    fun notify(
        notifyId: Int,
        channelId: String,
        scheme: String = "",
        displayGlucoseValue: String? = null,
        @DrawableRes cgmTrendIcon: Int? = null,
        stepCounter: Long? = null
    ) {
        // Posting with an id already in use replaces the notification currently shown under that
        // id.
        notificationManager.notify(
            notifyId,
            createNotification(channelId, scheme, displayGlucoseValue, cgmTrendIcon, stepCounter)
        )
    }
}
