package com.fendaria.coresdk.cgmkit.alertsservice

// Missing interface written from its caller (InternalAlertsLogger): records an alert event for the bulk data upload.
interface LoggingDelegate {
    fun logBulkData(type: String, subType: String, payload: Map<String, Any>?)
}
