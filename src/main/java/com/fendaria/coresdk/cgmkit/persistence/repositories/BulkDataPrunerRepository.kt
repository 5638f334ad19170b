package com.fendaria.coresdk.cgmkit.persistence.repositories

/** Drops stored bulk data packages not updated since [time] (ms). */
interface BulkDataPrunerRepository {
    fun pruneBulkDataOlderThanDate(time: Long)
}
