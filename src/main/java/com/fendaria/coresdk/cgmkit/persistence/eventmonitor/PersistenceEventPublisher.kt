/*
 * Turns a caught database exception into a DBError and passes it to one registered listener,
 * sending BadData errors and all other errors to separate callbacks.
 */
package com.fendaria.coresdk.cgmkit.persistence.eventmonitor

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.repositories.mapExceptionToDBError

/** Base of the repositories: hands each database exception, mapped to a [DBError], to the listener. */
abstract class PersistenceEventPublisher {
    /**
     * Stays null until set, and while it is null each reported error is dropped; a later call to
     * the setter replaces the earlier listener.
     */
    private var persistenceEventListener: PersistenceEventListener? = null

    fun setPersistenceEventListener(listener: PersistenceEventListener) {
        persistenceEventListener = listener
    }

    fun notifyDatabaseError(e: Exception) {
        val error = mapExceptionToDBError(e)
        if (error is DBError.BadData) {
            persistenceEventListener?.onBadDataEvent(error)
        } else {
            persistenceEventListener?.onPersistenceEvent(error)
        }
    }
}
