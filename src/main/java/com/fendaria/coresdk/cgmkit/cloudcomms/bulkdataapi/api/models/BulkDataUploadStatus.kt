package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

// Missing from the first commit: only the upload receipt holds it; no caller names an entry and the first commit
// holds none, so none are written here.
/** How a bulk data upload ended. */
enum class BulkDataUploadStatus
