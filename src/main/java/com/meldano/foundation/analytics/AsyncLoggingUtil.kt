/*
 * Writes a Timber debug line and, if asked, tracks the message as the AnalyticsEventType whose
 * name equals the tag.
 */
package com.meldano.foundation.analytics

import timber.log.Timber

fun logging(tag: String, message: String, shouldSendAnalytics: Boolean = true) {
    Timber.tag(tag).d(message)
    if (shouldSendAnalytics) {
        AnalyticsEventType.entries.firstOrNull { it.name == tag }?.trackWithReceiver(
            mapOf("message" to message)
        )
    }
}
