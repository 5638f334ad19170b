package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.RepoPackage
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

class BulkDataPostBuilder {

    companion object {
        fun fromRepoPackage(repoPackage: RepoPackage): BulkDataPostBuilder = JsonHelper.fromJson(repoPackage.pkg, BulkDataPostBuilder::class.java)
    }
}
