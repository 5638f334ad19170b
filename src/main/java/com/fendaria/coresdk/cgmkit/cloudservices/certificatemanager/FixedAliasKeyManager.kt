package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import java.net.Socket
import java.security.Principal
import javax.net.ssl.X509KeyManager

// Missing from the first commit: a key manager that always presents the client certificate stored under [alias]
// (CertificateManager wraps the key store's X509 key managers with it for the user certificate).
internal class FixedAliasKeyManager(
    private val keyManager: X509KeyManager,
    private val alias: String,
) : X509KeyManager by keyManager {
    override fun chooseClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, socket: Socket?): String = alias
}
