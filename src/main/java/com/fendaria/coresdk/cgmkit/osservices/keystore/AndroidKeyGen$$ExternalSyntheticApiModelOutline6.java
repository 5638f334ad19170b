/*
 * Sets the X.500 subject of the generated key's certificate on the given builder and returns that
 * builder for further chaining.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore;

import android.security.keystore.KeyGenParameterSpec;

import javax.security.auth.x500.X500Principal;

public final class AndroidKeyGen$$ExternalSyntheticApiModelOutline6 {
    public static KeyGenParameterSpec.Builder m(KeyGenParameterSpec.Builder builder, X500Principal x500Principal) {
        return builder.setCertificateSubject(x500Principal);
    }
}
