package com.fendaria.coresdk.cgmkit.persistence.eventmonitor

import com.fendaria.cgmfoundation.systemstate.DBError

/** Receives the database errors that the repositories report. */
interface PersistenceEventListener {
    fun onPersistenceEvent(persistenceError: DBError)
    fun onBadDataEvent(persistenceError: DBError)
}
