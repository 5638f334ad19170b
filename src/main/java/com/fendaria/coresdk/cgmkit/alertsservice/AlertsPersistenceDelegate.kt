package com.fendaria.coresdk.cgmkit.alertsservice

import com.fendaria.coresdk.cgmkit.alertsservice.models.AlertingState

// Missing interface written from its caller (AlertsService): where the alerting state is kept between runs.
interface AlertsPersistenceDelegate {
    fun initializeAlertingState(): AlertingState
    fun writeAlertingState(alertingState: AlertingState)
}
