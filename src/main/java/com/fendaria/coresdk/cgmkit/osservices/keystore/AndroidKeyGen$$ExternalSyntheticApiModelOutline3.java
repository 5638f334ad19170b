/*
 * Sets whether using the key requires user authentication on the given builder, returning that
 * builder for chaining.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline3 {
    public static KeyGenParameterSpec.Builder m(KeyGenParameterSpec.Builder builder, boolean z) {
        return builder.setUserAuthenticationRequired(z);
    }
}
