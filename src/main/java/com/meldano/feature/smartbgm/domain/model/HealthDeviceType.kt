/*
 * Lists health device kinds, each with a display-name string resource and a connection limit.
 */
package com.meldano.feature.smartbgm.domain.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class HealthDeviceType(@StringRes val typeName: Int, val maxConnectionCount: Int) {
    SMART_BGM(R.string.bluetooth_bgm, 1)
}
