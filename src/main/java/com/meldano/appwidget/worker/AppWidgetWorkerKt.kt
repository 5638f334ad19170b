/*
 * Enqueues AppWidgetWorker as one-time unique work. REPLACE cancels any running instance, which
 * ends its ongoing collection, before the new one starts.
 */
@file:JvmName("AppWidgetWorkerKt")

package com.meldano.appwidget.worker

import android.content.Context
import android.os.Build

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

/**
 * AppWidgetWorker를 실행하기 위한 함수
 */
fun Context.enqueueAppWidgetSyncWorker() {
    val requestBuilder = OneTimeWorkRequestBuilder<AppWidgetWorker>()
        .apply {
            // On Android 13 and above the request is expedited, and it falls back to normal work
            // when the expedited quota is used up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
        }
    val request = requestBuilder.build()

    WorkManager.getInstance(this).enqueueUniqueWork(
        AppWidgetWorker.Companion.APP_WIDGET_WORKER,
        ExistingWorkPolicy.REPLACE,
        request
    )
}
