/*
 * Calls build on the given KeyGenParameterSpec.Builder and returns the finished key specification.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline2 {
    public static KeyGenParameterSpec m(KeyGenParameterSpec.Builder builder) {
        return builder.build();
    }
}
