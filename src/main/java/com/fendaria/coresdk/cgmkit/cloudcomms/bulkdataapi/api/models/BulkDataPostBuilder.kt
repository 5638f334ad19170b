package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataPackager
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.MaxSizeLimitException
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.RepoPackage
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.JsonParser
import java.util.UUID

// The first commit holds only fromRepoPackage; the rest is written from BulkDataPackager and its extensions, which
// fill a builder with records up to the package size, keep it as JSON (RepoPackage) and build the post to upload.
// Records are kept as their JSON text, so a builder read back from its JSON carries them.
class BulkDataPostBuilder(
    val streamSource: SourceStream,
    val transmitterID: String,
    val sequenceID: Int,
    val accountID: UUID,
    val transmitterSoftware: String?,
    val transmitterSwVersion: String?,
    val installationID: String,
    val route: BulkDataRoute,
) {
    private val persistenceId: UUID = UUID.randomUUID()
    private val records: MutableMap<DataPostRecordType, MutableList<String>> = LinkedHashMap()

    @set:JvmName("setIsFinalized")
    var isFinalized: Boolean = false

    var sizeOfPostInBytes: Long = 0
        private set

    val hasRecords: Boolean
        get() = records.values.any { it.isNotEmpty() }

    fun getPersistenceId(): UUID? = persistenceId

    fun setFinalized(finalized: Boolean) {
        isFinalized = finalized
    }

    /**
     * Adds records while the post stays within [BulkDataPackager.maxSizeOfPackageInBytes] and returns those from the
     * first that would pass it on. A record larger than a whole package throws [MaxSizeLimitException].
     */
    fun addBulkData(data: List<IBulkDataRecord>): List<IBulkDataRecord> {
        data.forEachIndexed { index, record ->
            val json = record.toJson { JsonHelper.toJsonWithDateFormat(it) }
            val size = json.toByteArray().size.toLong()
            if (size > BulkDataPackager.maxSizeOfPackageInBytes) {
                throw MaxSizeLimitException()
            }
            if (sizeOfPostInBytes + size > BulkDataPackager.maxSizeOfPackageInBytes) {
                return data.subList(index, data.size)
            }
            records.getOrPut(record.recordType) { ArrayList() }.add(json)
            sizeOfPostInBytes += size
        }
        return emptyList()
    }

    fun build(): BulkDataPost {
        val types = records.filterValues { it.isNotEmpty() }
        return BulkDataPost(
            persistenceId = persistenceId,
            sequenceID = sequenceID,
            streamSource = streamSource,
            transmitterID = transmitterID,
            accountID = accountID,
            transmitterSoftware = transmitterSoftware,
            transmitterSwVersion = transmitterSwVersion,
            installationID = installationID,
            route = route,
            manifest = types.map { (type, list) -> DataManifest(list, type) },
            content = types.map { (type, list) -> DataContent(list.map { JsonParser.parseString(it) }, type) },
        )
    }

    companion object {
        fun fromRepoPackage(repoPackage: RepoPackage): BulkDataPostBuilder = JsonHelper.fromJson(repoPackage.pkg, BulkDataPostBuilder::class.java)
    }
}
