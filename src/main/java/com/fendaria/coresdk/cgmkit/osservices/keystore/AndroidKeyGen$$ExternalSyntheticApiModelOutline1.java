/*
 * Sets the key size on the given KeyGenParameterSpec.Builder and returns the same builder for
 * chaining.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline1 {
    public static KeyGenParameterSpec.Builder m(KeyGenParameterSpec.Builder builder, int i) {
        return builder.setKeySize(i);
    }
}
