package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import java.time.Instant
import java.util.Date

// API outline the first commit calls (cloudservices/shareservice/ShareServiceKt) but does not hold.
object `Alert$$ExternalSyntheticApiModelOutline3` {
    @JvmStatic
    fun m(instant: Instant): Date = Date.from(instant)
}
