package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.daos.PenDoseDao
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the pen dose store over PenDoseDao, with the members its callers use (CgmCore,
// the database reset). A failed call is reported to the listener.
class PenDoseRepository internal constructor(
    private val penDoseDao: PenDoseDao
) : PersistenceEventPublisher() {

    suspend fun deleteAllPenDoses(): DBError? = try {
        penDoseDao.deleteAllPenDoses()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        mapExceptionToDBError(e)
    }
}
