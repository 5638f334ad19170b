/*
 * Lists the two glucose units, each carrying its unit label string.
 */
package com.meldano.global.data.cgm.model

enum class GlucoseUnit(val text: String) {
    MgDl("mg/dL"),
    MmolL("mmol/L"),
}
