/*
 * Horizontal anchor for VCText; null means centred.
 */
package com.meldano.foundation.chart.old.shape

enum class VCTextHorizontalAlign {
    LEFT,
    RIGHT
}
