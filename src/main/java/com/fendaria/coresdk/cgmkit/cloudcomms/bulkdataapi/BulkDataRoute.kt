package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

/** Upload priority queue of bulk data packages. */
enum class BulkDataRoute {
    NORMAL,
    LOW,
}
