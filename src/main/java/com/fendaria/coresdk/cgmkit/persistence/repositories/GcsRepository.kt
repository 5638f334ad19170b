package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher

// Missing from the first commit: the feature-flag (GCS) store in the key-value table, with the members its callers
// use (CgmCore, the database reset). A failed call is reported to the listener.
class GcsRepository(private val keyValueDAO: KeyValueDAO) : PersistenceEventPublisher() {

    suspend fun deleteGcsFeatureList(): DBError? = try {
        keyValueDAO.delete(GCS_FEATURE_LIST_KEY)
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }

    private companion object {
        const val GCS_FEATURE_LIST_KEY = "gcs_feature_list"
    }
}
