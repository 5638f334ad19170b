package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent

/** Receives the export's records chunk by chunk, with the share of the whole export that the chunk is. */
internal interface DataContentHandler {
    suspend fun handleData(dataContent: DataContent, progress: Double)
}
