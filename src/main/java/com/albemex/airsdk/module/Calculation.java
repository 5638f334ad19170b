/*
 * Loads the CALCULATION native library at class initialization for two byte-array varargs native
 * methods.
 */
package com.albemex.airsdk.module;

public class Calculation {
    static {
        System.loadLibrary("CALCULATION");
    }

    public static native Object run(byte[]... args);

    public static native Object run2(byte[]... args);
}
