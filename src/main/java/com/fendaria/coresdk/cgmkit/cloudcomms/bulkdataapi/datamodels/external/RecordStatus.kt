package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

/** State of a record sent with bulk data; its name is what is posted. */
enum class RecordStatus {
    Updated,
    Deleted,
}
