/*
 * Exposes an array of key managers, which supply key material for SSL/TLS authentication.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api

import javax.net.ssl.KeyManager

public interface IKeyManagerFactoryProvider {
    val keyManagers: Array<KeyManager>
}
