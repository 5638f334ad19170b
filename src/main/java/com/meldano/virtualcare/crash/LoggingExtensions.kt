/*
 * Reports an optional log line plus an exception to Firebase Crashlytics as a non-fatal.
 */
package com.meldano.virtualcare.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun sendLogging(
    message: String? = null,
    throwable: Throwable? = null,
) {
    FirebaseCrashlytics.getInstance().run {

        if (message != null) {
            log(message)
        }

        // Without a throwable, a placeholder is recorded.
        recordException(throwable ?: Throwable("Non-fatal"))
    }
}
