package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.systemstate.DBError

// Missing from the first commit: the engine CgmSystemService and AppLifecycleCollector run on, as they use it
// (ICgmEngine's state, readings and recalculation, and the purge of the database reset).
interface CgmEngine : ICgmEngine {
    /** Purges the transmitter state and sensor entries from the database. */
    suspend fun purge(): DBError?
}
