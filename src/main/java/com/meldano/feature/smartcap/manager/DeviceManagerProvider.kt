/*
 * Supplies the library's device manager on each invoke, so callers can take it as a plain function
 * value.
 */
package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.ALiBiDMManager
import com.dortaria.alibidm.manager.device.IDeviceManager

internal object DeviceManagerProvider : () -> IDeviceManager {
    override fun invoke(): IDeviceManager {
        return ALiBiDMManager.getDeviceManager()
    }
}
