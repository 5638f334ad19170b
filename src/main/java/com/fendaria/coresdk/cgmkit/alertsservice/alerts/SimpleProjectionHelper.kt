package com.fendaria.coresdk.cgmkit.alertsservice.alerts

private fun reduceReAlerts(times: ReAlertTimes, count: Int): ReAlertTimes = when (times) {
    is ReAlertTimes.Fixed -> ReAlertTimes.Fixed(times.numberOfReAlerts - count)
    is ReAlertTimes.Infinite -> ReAlertTimes.Infinite
}
