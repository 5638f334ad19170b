/*
 * Optional device feature flags, limited to IAS support.
 */
package com.dortaria.alibidm.device;

public interface DeviceSupportedFeatures {
    boolean isIASSupported();
}
