package com.fendaria.coresdk.cgmkit.alertsservice.alerts

// Missing class written from its caller (PhysiologicalAlert): glucose alerts follow the readings' cadence.
internal class PhysiologicalProjectionHelper : TxCadenceProjectionHelper()
