/*
 * Target platform, where PLATFORM_ALL is 0, iOS is 1 and Android is 2 through getValue.
 */
package com.dortaria.alibidm.common;

public enum PlatformOS {
    PLATFORM_ALL(0),
    PLATFORM_IOS(1),
    PLATFORM_ANDROID(2);

    private final int value;

    PlatformOS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
