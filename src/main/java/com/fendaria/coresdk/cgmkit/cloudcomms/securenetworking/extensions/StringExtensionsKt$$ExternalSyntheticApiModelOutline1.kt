package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.extensions

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// API outline the first commit calls but does not hold (pattern of the checked-in ShareServiceKt outlines).
object `StringExtensionsKt$$ExternalSyntheticApiModelOutline1` {
    @JvmStatic
    fun m(text: String, formatter: DateTimeFormatter): OffsetDateTime = OffsetDateTime.parse(text, formatter)
}
