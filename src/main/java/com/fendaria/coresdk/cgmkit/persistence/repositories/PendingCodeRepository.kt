package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the pending pairing/sensor code store in the key-value table. Its only caller
// (CgmCore) sets the error listener; no reader or writer of the codes is in the first commit.
class PendingCodeRepository(internal val keyValueDAO: KeyValueDAO) : PersistenceEventPublisher()
