/*
 * Lists alert sounds: each glucose case names a raw audio resource, while DEFAULT carries a null
 * resource id.
 */
package com.meldano.foundation.notification.model

import androidx.annotation.RawRes
import com.meldano.foundation.notification.R

enum class SoundType(@RawRes val soundResId: Int? = null) {
    GLUCOSE_VERY_LOW(R.raw.glucose_very_low),
    GLUCOSE_LOW(R.raw.glucose_low),
    GLUCOSE_LOW_SOON(R.raw.glucose_low_soon),
    DEFAULT,
}
