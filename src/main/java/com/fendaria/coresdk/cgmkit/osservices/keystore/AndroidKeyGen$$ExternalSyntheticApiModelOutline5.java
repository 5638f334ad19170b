/*
 * Passes the certificate serial number to KeyGenParameterSpec.Builder.setCertificateSerialNumber
 * and returns the same builder for further chained calls.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.math.BigInteger;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline5 {
    public static KeyGenParameterSpec.Builder m(KeyGenParameterSpec.Builder builder, BigInteger bigInteger) {
        return builder.setCertificateSerialNumber(bigInteger);
    }
}
