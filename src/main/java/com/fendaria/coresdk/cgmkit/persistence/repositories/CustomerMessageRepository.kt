package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.CustomerMessageDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the customer message store over CustomerMessageDao. Its only caller (CgmCore)
// sets the error listener.
class CustomerMessageRepository(internal val customerMessageDao: CustomerMessageDao) : PersistenceEventPublisher()
