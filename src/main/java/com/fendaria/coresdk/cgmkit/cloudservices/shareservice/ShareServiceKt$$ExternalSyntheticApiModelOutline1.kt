/*
 * Supplies ChronoField.MILLI_OF_SECOND, the field that the share-service date parser reads
 * fractional seconds into.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import java.time.temporal.ChronoField

object `ShareServiceKt$$ExternalSyntheticApiModelOutline1` {
        @JvmStatic
        fun m(): ChronoField {
                return ChronoField.MILLI_OF_SECOND
        }
}
