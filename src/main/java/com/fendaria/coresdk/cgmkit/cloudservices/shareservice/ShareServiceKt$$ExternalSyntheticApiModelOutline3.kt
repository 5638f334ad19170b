/*
 * Finishes a DateTimeFormatterBuilder into an immutable DateTimeFormatter bound to the given
 * locale, which governs any locale-sensitive text during parsing and formatting.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale

object `ShareServiceKt$$ExternalSyntheticApiModelOutline3` {
        @JvmStatic
        fun m(builder: DateTimeFormatterBuilder, locale: Locale): DateTimeFormatter {
                return builder.toFormatter(locale)
        }
}
