/*
 * Converts a CalculatedTime to a Date, reading epochTime as epoch milliseconds.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import java.util.Date

private fun CalculatedTime.toDate(): Date {
    return Date(epochTime)
}
