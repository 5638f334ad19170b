/*
 * Hands the block mode names to the builder's setBlockModes and returns the builder for chaining.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline7 {
    public static KeyGenParameterSpec.Builder m(KeyGenParameterSpec.Builder builder, String[] strArr) {
        return builder.setBlockModes(strArr);
    }
}
