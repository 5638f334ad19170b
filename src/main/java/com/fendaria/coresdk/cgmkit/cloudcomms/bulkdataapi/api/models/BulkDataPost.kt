/*
 * Models one bulk data upload post and its JSON wrappers. The companion serialises a post inside
 * DataPostWrapper, so the JSON root is "DataPost". RequestContainer packs a serialised string,
 * either plain or gzipped and Base64-encoded, together with an HMAC over that same string.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.CompressionHelper
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.annotations.SerializedName
import java.util.UUID

// The first commit holds the post's wrappers and serialisation; its fields are written from BulkDataPostBuilder, which
// builds it, and BulkDataPackager, which reads its sequence and persistence ids. The server's names for the fields
// are not in the first commit.
class BulkDataPost(
    @Transient private val persistenceId: UUID?,
    @get:JvmName("sequenceIDValue") val sequenceID: Int,
    val streamSource: SourceStream,
    val transmitterID: String,
    val accountID: UUID,
    val transmitterSoftware: String?,
    val transmitterSwVersion: String?,
    val installationID: String,
    val route: BulkDataRoute,
    val manifest: List<DataManifest>,
    val content: List<DataContent>,
) {

    fun getPersistenceId(): UUID? = persistenceId

    /**
     * The JvmName on sequenceID's getter frees the JVM name getSequenceID for this explicit
     * function.
     */
    fun getSequenceID(): Int = sequenceID

    class DataPair(val manifest: List<DataManifest>, val content: List<DataContent>)

    class DataPostWrapper(@SerializedName("DataPost") val bulkDataPost: BulkDataPost)
    class DataManifestWrapper(@SerializedName("Entries") val entries: List<DataManifest>)
    class DataContentWrapper(@SerializedName("Entries") val entries: List<DataContent>)

    class RequestContainer(
        @SerializedName("IsZip") val isZip: Boolean,
        data: String,
        accountID: UUID
    ) {
        /**
         * When isZip is set, the data bytes are gzipped and Base64-encoded without line wraps;
         * otherwise the text is sent unchanged.
         */
        @SerializedName("Content")
        val content: String = if (isZip) Base64URLHelper.encodeToBase64NoWrap(CompressionHelper.gzip(data.toByteArray())) else data

        /**
         * The HMAC is keyed with accountID over the same encoded string that Content holds.
         */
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
            // Passing the wrapper class explicitly makes Gson serialise it as DataPostWrapper,
            // giving {"DataPost": {...}}.
            return JsonHelper.gsonWithDateFormat.toJson(DataPostWrapper(post), DataPostWrapper::class.java)
        }
    }
}
