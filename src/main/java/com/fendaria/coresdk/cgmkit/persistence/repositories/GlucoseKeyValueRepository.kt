package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the glucose values kept in the key-value table. Its only caller (CgmCore) sets
// the error listener; no reader or writer is in the first commit.
class GlucoseKeyValueRepository(internal val keyValueDAO: KeyValueDAO) : PersistenceEventPublisher()
