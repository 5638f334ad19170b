/*
 * Appends a fraction printer-parser for a temporal field to a builder; the widths bound the digit
 * count, and the flag puts a decimal point before the digits.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.TemporalField

object `ShareServiceKt$$ExternalSyntheticApiModelOutline2` {
        @JvmStatic
        fun m(builder: DateTimeFormatterBuilder, field: TemporalField, minWidth: Int, maxWidth: Int, decimalPoint: Boolean): DateTimeFormatterBuilder {
                return builder.appendFraction(field, minWidth, maxWidth, decimalPoint)
        }
}
