/*
 * Appends a DateTimeFormatter pattern string to a builder and returns that same builder, so calls
 * can be chained.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import java.time.format.DateTimeFormatterBuilder

object `ShareServiceKt$$ExternalSyntheticApiModelOutline0` {
        @JvmStatic
        fun m(builder: DateTimeFormatterBuilder, pattern: String): DateTimeFormatterBuilder {
                return builder.appendPattern(pattern)
        }
}
