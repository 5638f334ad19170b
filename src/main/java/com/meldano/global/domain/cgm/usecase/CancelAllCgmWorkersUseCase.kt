/*
 * Cancels all WorkManager work tagged tag_unregister_when_no_cgm and then records a debug
 * analytics event. The event is tracked after the cancellation is requested, whether or not any
 * work matched.
 */
package com.meldano.global.domain.cgm.usecase

import android.content.Context

import androidx.work.WorkManager

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CancelAllCgmWorkersUseCase
@Inject
constructor(@ApplicationContext private val context: Context) {
    fun cancelAllCgmWorkers() {
        WorkManager.getInstance(context).cancelAllWorkByTag("tag_unregister_when_no_cgm")
        trackForEventType(AnalyticsEventType.debug_cgm_all_workers_unregistered)
    }
}
