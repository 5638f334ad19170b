/*
 * Watches every response for a 500 status whose error body carries the maintenance code. When it
 * finds one, it opens the maintenance screen by class name, passing along the start and end times
 * from the error detail. The response is always returned unchanged, so callers still receive the
 * 500.
 */
package com.meldano.foundation.retrofit2.interceptor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class InfraMaintenanceInterceptor @Inject constructor(
    @ApplicationContext val context: Context
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        when (response.code) {
            INFRA_MAINTENANCE_STATUS_CODE -> {
                checkInfraMaintenanceMode(response)
            }
        }
        return response
    }

    private fun checkInfraMaintenanceMode(response: Response) {
        // A body that is not an ErrorDto gives null and skips the check.
        response.toCommonError()?.let { errorDto ->
            if (errorDto.code == INFRA_MAINTENANCE_MODE) {
                // A detail value that is missing or not a String becomes null, and that null is
                // still put into the intent.
                val startTime = errorDto.detail?.get(KEY_START_TIME) as? String
                val endTime = errorDto.detail?.get(KEY_END_TIME) as? String

                startInfraMaintenanceActivity(startTime, endTime)
            }
        }
    }

    private fun startInfraMaintenanceActivity(start: String?, end: String?) {
        Intent().apply {
            // NEW_TASK is required when starting an activity from an application context.
            // CLEAR_TASK drops the screens already in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            component =
                ComponentName(context.packageName, INFRA_MAINTENANCE_ACTIVITY)
        }.also { intent ->
            intent.resolveActivity(context.packageManager)?.let {
                intent.putExtra(KEY_START_TIME, start)
                intent.putExtra(KEY_END_TIME, end)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * These are public so the started activity can read the extras under the same keys that
         * are used to read the error detail.
         */
        const val KEY_START_TIME = "startTime"
        const val KEY_END_TIME = "endTime"
        private const val INFRA_MAINTENANCE_STATUS_CODE = 500
        private const val INFRA_MAINTENANCE_MODE = -999999
        private const val INFRA_MAINTENANCE_ACTIVITY = "com.meldano.virtualcare.presentation.activity.InfraMaintenanceActivity"
    }
}
