/*
 * Groups the refresh-interval and snooze limits for customer messages into one immutable value.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

data class MessagingServiceConfiguration(val customerMessageMinRefreshInterval: Long, val customerMessageSnoozeTime: Long, val customerMessageMaxSnoozeCount: Int)
