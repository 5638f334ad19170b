package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.DiscreteSleepDao
import com.fendaria.coresdk.cgmkit.persistence.daos.SleepEventDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the sleep store over the sleep event and discrete sleep DAOs. Its only caller
// (CgmCore) sets the error listener.
class SleepRepository internal constructor(
    internal val sleepEventDao: SleepEventDao,
    internal val discreteSleepDao: DiscreteSleepDao
) : PersistenceEventPublisher()
