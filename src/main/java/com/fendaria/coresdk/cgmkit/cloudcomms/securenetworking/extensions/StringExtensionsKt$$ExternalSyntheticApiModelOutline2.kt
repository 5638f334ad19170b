package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.extensions

import java.time.Instant
import java.time.OffsetDateTime

// API outline the first commit calls but does not hold (pattern of the checked-in ShareServiceKt outlines).
object `StringExtensionsKt$$ExternalSyntheticApiModelOutline2` {
    @JvmStatic
    fun m(dateTime: OffsetDateTime): Instant = dateTime.toInstant()
}
