package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.annotations.SerializedName
import java.util.UUID

class BulkDataPost {

    class DataPair(val manifest: List<DataManifest>, val content: List<DataContent>)

    class DataPostWrapper(@SerializedName("DataPost") val bulkDataPost: BulkDataPost)
    class DataManifestWrapper(@SerializedName("Entries") val entries: List<DataManifest>)
    class DataContentWrapper(@SerializedName("Entries") val entries: List<DataContent>)

    class RequestContainer(
        @SerializedName("IsZip") val isZip: Boolean,
        data: String,
        accountID: UUID
    ) {
        @SerializedName("Content")
        val content: String = if (isZip) Base64URLHelper.encodeToBase64NoWrap(CompressionHelper.gzip(data.toByteArray())) else data

        @SerializedName("Hmac")
        val hmac: String = CompressionHelper.calculateHMACForBulkData(
            accountID,
            if (isZip) Base64URLHelper.encodeToBase64NoWrap(CompressionHelper.gzip(data.toByteArray())) else data
        )

        fun toJsonString(): String = JsonHelper.toJsonWithDateFormat(this)
    }

    companion object {
        fun toPublishableString(post: BulkDataPost): String = serializePost(post)

        private fun serializePost(post: BulkDataPost): String {
            return JsonHelper.gsonWithDateFormat.toJson(DataPostWrapper(post), DataPostWrapper::class.java)
        }
    }
}
