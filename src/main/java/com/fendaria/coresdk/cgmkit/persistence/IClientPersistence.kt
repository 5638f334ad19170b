package com.fendaria.coresdk.cgmkit.persistence

import com.fendaria.coresdk.cgmkit.persistence.repositories.KeyValueDAOWrapper

// Missing from the first commit: written from its callers (CgmCore and G7Core hand it to the client; G7Core reads
// the key-value store through it).
/** The part of the SDK's persistence a client (the transmitter kit) may use. */
interface IClientPersistence {
    val keyValueDAOWrapper: KeyValueDAOWrapper
}
