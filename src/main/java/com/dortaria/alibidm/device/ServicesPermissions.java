/*
 * Service write permissions of a device, limited to IAS write access.
 */
package com.dortaria.alibidm.device;

public interface ServicesPermissions {
    boolean isIASWriteable();
}
