package com.fendaria.coresdk.cgmkit.alertsservice.alerts

// Missing class written from its callers: projection of the alerts that the transmitter's data raise
// (they change only when a reading arrives, so the simple projection applies).
internal open class TxCadenceProjectionHelper : SimpleProjectionHelper(), ITxCadenceProjectionHelper
