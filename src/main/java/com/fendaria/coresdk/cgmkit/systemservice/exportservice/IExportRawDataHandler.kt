package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import android.database.Cursor
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord

// Missing from the first commit: the members its implementations (event / developer log handlers) override.
/** Turns the export's database rows into bulk data records of one type. */
internal interface IExportRawDataHandler {
    /** The record of the cursor's current row; null for a row that cannot be read. */
    fun processRawData(cursor: Cursor): IBulkDataRecord?

    val associatedDataPostRecordType: DataPostRecordType
}
