/*
 * Sorts keystore failures into four fixed kinds, each carrying only a message.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore

import java.security.KeyStoreException

/**
 * Being sealed, a `when` over this type covers all four kinds; being a KeyStoreException, it is
 * also caught by handlers for that type.
 */
internal sealed class PKIKeyStoreException(message: String): KeyStoreException(message) {
    class AliasInUse(message: String): PKIKeyStoreException(message)
    class KeyStoreFetchError(message: String): PKIKeyStoreException(message)
    class WrongEntryType(message: String): PKIKeyStoreException(message)
    class EntryNotFound(message: String): PKIKeyStoreException(message)
}
