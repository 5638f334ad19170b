/*
 * Mutable notification setting pairing an enabled flag with a NotifyType, defaulting to off.
 */
package com.meldano.shared_feature.notification.domain

import com.meldano.foundation.notification.model.NotifyType

data class NotifySetting(
    var enabled: Boolean = false,
    var type: NotifyType = NotifyType.NOTIFY_NONE
)
