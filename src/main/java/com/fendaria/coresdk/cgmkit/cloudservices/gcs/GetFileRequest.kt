/*
 * File request that Gson maps to JSON: a path and an md5 that may be null.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.gcs

import com.google.gson.annotations.SerializedName

class GetFileRequest(
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("md5")
    val md5: String?)
