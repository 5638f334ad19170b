/*
 * Names glucose bands by integer min and max; LOW's 70–90 lies within LOW_SOON's 70–140.
 */
package com.meldano.global.data.cgm.model

enum class GlucoseType(val min: Int, val max: Int) {
    HIGH(140, 400),
    LOW_SOON(70, 140),
    LOW(70, 90),
    VERY_LOW(54, 60),
}
