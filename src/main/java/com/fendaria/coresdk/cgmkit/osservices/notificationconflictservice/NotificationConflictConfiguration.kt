package com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice

/**
 * Config for Notification Conflict service. Feature is disabled by default
 *
 * @param isNotificationConflictServiceEnabled indicates whether the notification conflict service is enabled or DISABLED.
 */
data class NotificationConflictConfiguration constructor(
    val isNotificationConflictServiceEnabled: Boolean = DEFAULT_IS_NOTIFICATION_CONFLICT_ENABLED,
) {
    companion object {
        const val DEFAULT_IS_NOTIFICATION_CONFLICT_ENABLED = false
    }
}
