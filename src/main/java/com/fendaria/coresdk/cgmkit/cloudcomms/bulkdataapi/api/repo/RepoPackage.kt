package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

// Missing from the first commit: a bulk-data package as the repository keeps it, the post builder as JSON
// (BulkDataPostBuilder.fromRepoPackage reads it back from [pkg]).
class RepoPackage(val pkg: String) {
    constructor(builder: BulkDataPostBuilder) : this(JsonHelper.commonGson.toJson(builder))
}
