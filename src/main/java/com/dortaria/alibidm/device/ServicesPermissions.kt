package com.dortaria.alibidm.device

/**
 * Device.getServicesPermissions() may return null, so this may be unavailable.
 */
interface ServicesPermissions {
    val isIASWriteable: Boolean
}
