/*
 * Holds one glucose alert's settings: its notify type, notification data, min and max glucose
 * values, and a picker style. The type drives three computed getters that give the condition, the
 * picker style and the title string resource. The condition and title getters accept only the
 * high, low, very low and low soon types and throw for any other. The default instance uses
 * NOTIFY_NONE, so type must be set before those two getters are read.
 */
package com.meldano.shared_feature.notification.domain

import androidx.compose.runtime.internal.StabilityInferred
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.GlucoseHorizontalPickerAttrItem
import com.meldano.common_ui.composable.GlucoseNotificationCondition
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.shared_feature.notification.domain.model.GlucoseNotification

@StabilityInferred(parameters = 0)
data class GlucoseNotifySetting(
    var type: NotifyType = NotifyType.NOTIFY_NONE,
    var glucoseNotification: GlucoseNotification = GlucoseNotification.Default,
    var minGlucoseValue: Int = 10,
    var maxGlucoseValue: Int = 10,
    val pickerAttrItem: GlucoseHorizontalPickerAttrItem = GlucoseHorizontalPickerAttrItem.Normal
) {

    /**
     * High maps to Above and the three low variants map to Below; any other type, NOTIFY_NONE
     * included, throws IllegalStateException.
     */
    val settingItemCondition: GlucoseNotificationCondition
        get() = when (type) {
            NotifyType.NOTIFY_HIGH -> GlucoseNotificationCondition.Above
            NotifyType.NOTIFY_LOW, NotifyType.NOTIFY_VERY_LOW, NotifyType.NOTIFY_LOW_SOON ->
                GlucoseNotificationCondition.Below
            else -> throw IllegalStateException("$ERROR_GLUCOSE_NOTIFY_ONLY")
        }
    /**
     * Never throws: every type other than high, NOTIFY_NONE included, yields Normal. It is derived
     * from type alone and ignores the stored pickerAttrItem.
     */
    val settingItemPickerAttrItem : GlucoseHorizontalPickerAttrItem
        get() = when (type) {
            NotifyType.NOTIFY_HIGH -> GlucoseHorizontalPickerAttrItem.High
            else -> GlucoseHorizontalPickerAttrItem.Normal
        }

    /**
     * Returns a string resource id and throws for the same types as settingItemCondition.
     */
    val settingItemTitle: Int
        get() = when (type) {
            NotifyType.NOTIFY_HIGH -> R.string.notification_glucose_high
            NotifyType.NOTIFY_LOW -> R.string.notification_glucose_low
            NotifyType.NOTIFY_VERY_LOW -> R.string.notification_glucose_very_low
            NotifyType.NOTIFY_LOW_SOON -> R.string.notification_glucose_low_soon
            else -> throw IllegalStateException("$ERROR_GLUCOSE_NOTIFY_ONLY")
        }

    companion object {
        private const val ERROR_GLUCOSE_NOTIFY_ONLY =
            "Only glucose-related notification types are allowed"

        val default = GlucoseNotifySetting(
            type = NotifyType.NOTIFY_NONE,
            glucoseNotification = GlucoseNotification.Default,
            minGlucoseValue = 10,
            maxGlucoseValue = 10,
            pickerAttrItem = GlucoseHorizontalPickerAttrItem.Normal
        )
    }
}
