/*
 * Holds fixed mg/dL levels used as defaults when alert settings come from sync.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

class G6DefaultValues {
    /**
     * The companion object is named AlertSettings, so these constants can be reached through
     * either name.
     */
    companion object AlertSettings {
        val FROM_SYNC_DEFAULT_RISING_FAST_LEVEL_MGDL: Mgdl = Mgdl(40)
        val FROM_SYNC_DEFAULT_FALLING_FAST_LEVEL_MGDL: Mgdl = Mgdl(400)
    }
}
