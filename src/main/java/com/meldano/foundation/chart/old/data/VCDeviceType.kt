/*
 * Source devices, each carrying a display name and a measurable value range of min to max.
 */
package com.meldano.foundation.chart.old.data

enum class VCDeviceType(val companyName: String, val minValue: Float, val maxValue: Float) {
    ISENSE(companyName = "i-SENS", minValue = 40F, maxValue = 500F),
    FENDARIA(companyName = "Fendaria", minValue = 40F, maxValue = 400F),
    UNKNOWN(companyName = "", minValue = 40F, maxValue = 500F),
}
