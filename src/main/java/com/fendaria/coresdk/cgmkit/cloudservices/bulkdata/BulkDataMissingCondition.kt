package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

/** Why a bulk data upload is not done now. */
enum class BulkDataMissingCondition {
    LOGIN_REQUIRED,
    UPLOAD_DISABLED,
    NO_INTERNET,
    RECENT_UPLOAD,
}
