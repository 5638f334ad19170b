/*
 * Reports whether an object is an android.health.connect.HealthConnectException; null yields
 * false.
 */
package com.fendaria.coresdk.cgmkit.health;

import android.health.connect.HealthConnectException;

public final class HealthConnectExceptionCheck {
    public static boolean isHealthConnectException(Object o) {
        return o instanceof HealthConnectException;
    }
}
