/*
 * Drives BulkDataPackager against a DAO and a key-value settings service, both backed by plain
 * collections in the test. Records are added, full packages are fetched for upload and
 * acknowledged. A second packager built on the same collections then stands for a restart. The
 * package size limit and the injected values are global, so tearDown restores the default size and
 * clears the injections.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.persistence.daos.BulkDataDao
import com.fendaria.coresdk.cgmkit.persistence.entities.BulkDataPackageEntity
import com.fendaria.coresdk.cgmkit.persistence.repositories.BulkDataRoomRepository
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Bulk data packaging: records fill a package up to its size, a full package is stored and uploaded oldest first and
 * dropped once uploaded, and the package being filled outlives a restart (it is kept in the key-value store).
 */
class BulkDataPackagerTest {
    /**
     * A minimal record whose JSON is simply its converter's output for the object, so the record's
     * size follows its text length.
     */
    private class Note(val text: String) : IBulkDataRecord {
        override val recordType get() = DataPostRecordType.UserEventRecord
        override val timestamp get() = Date(0)
        override fun toJson(jsonConverter: (Any) -> String) = jsonConverter(this)
    }

    private val packages = mutableListOf<BulkDataPackageEntity>()
    private val dao = object : BulkDataDao() {
        override fun insertOrUpdate(entity: BulkDataPackageEntity) {
            // Each insert appends a copy whose recordId is one above the highest, starting at 1 on
            // an empty list. readFirst therefore returns the oldest package of a route and
            // readLast the newest.
            packages += entity.copy(recordId = (packages.maxOfOrNull { it.recordId } ?: 0) + 1)
        }
        override fun readFirst(route: BulkDataRoute) = packages.filter { it.route == route }.minByOrNull { it.recordId }
        override fun readLast(route: BulkDataRoute) = packages.filter { it.route == route }.maxByOrNull { it.recordId }
        override fun read(uuid: String) = packages.firstOrNull { it.uuid == uuid }
        // Methods these tests never reach throw, so an unexpected call fails the test.
        override fun getLatestPackageIndexes() = throw UnsupportedOperationException()
        override fun delete(uuid: String) { packages.removeAll { it.uuid == uuid } }
        override fun pruneRecordOlderThan(time: Long) = throw UnsupportedOperationException()
        override fun deleteAllPackages() = packages.clear()
    }

    private val keyValues = mutableMapOf<String, String>()
    private val settings = object : IInternalKeysSettingsService {
        override suspend fun getKeyValueWithNoFilter(key: String) = keyValues[key]
        // Values are stored as JSON text and parsed back into the requested class.
        override suspend fun <T> getKeyValueWithNoFilter(key: String, clazz: Class<T>) =
            keyValues[key]?.let { JsonHelper.fromJson(it, clazz) }
        override fun deleteKeyValueWithNoFilter(key: String) { keyValues.remove(key) }
        override fun setKeyValueWithNoFilter(key: String, value: Any) { keyValues[key] = JsonHelper.toJsonWithDateFormat(value) }
    }

    private var sequence = 0
    private val info = object : IBulkDataInfoProvider {
        // Each read hands out the next number, starting at 1.
        override val nextSequenceNumber get() = ++sequence
        override val accountId = UUID.randomUUID().toString()
    }

    private fun newPackager() = BulkDataPackager(
        bulkDataRoute = BulkDataRoute.NORMAL,
        dataStreamType = SourceStream.G7Commercial,
        transmitterID = "TX1",
        installationID = "install",
        bulkDataRepository = BulkDataRoomRepository(dao),
        infoProvider = info,
    )

    @After
    fun tearDown() {
        // maxSizeOfPackageInBytes is shared by every packager, so it is reset to keep the 150-byte
        // limit out of other tests.
        BulkDataPackager.maxSizeOfPackageInBytes = BulkDataPackager.DEFAULT_MAX_SIZE_OF_PACKAGE
        InjectedValues.clear()
    }

    @Test
    fun fullPackagesUploadOldestFirstAndThePackageBeingFilledOutlivesARestart() = runBlocking {
        // The settings service is registered in InjectedValues before the packager is built and
        // used.
        InjectedValues.set(IInternalKeysSettingsService::class, settings)
        BulkDataPackager.maxSizeOfPackageInBytes = 150
        val packager = newPackager()
        // each note is 58 bytes: the first two fit in a package, the third would pass its size and starts the next one
        packager.addBulkDataRecords((1..3).map { Note("note $it ".padEnd(48, '.')) })

        // Only the first, full package is ready, and its manifest counts the two records that fit.
        val first = packager.getNextPostForUpload()!!
        assertEquals(listOf(2), first.manifest.map { it.recordCount })
        packager.postWasUploaded(first)
        // The third record sits in the package still being filled, which is not offered for
        // upload.
        assertNull(packager.getNextPostForUpload())

        // A new packager over the same DAO and key-value map stands for a restart; the package
        // being filled is read back from the key-value store.
        val restarted = newPackager()
        // commitData with finalizePackage true closes the partial package so it can be uploaded.
        restarted.commitData(finalizePackage = true)
        val second = restarted.getNextPostForUpload()!!
        // The second package's sequence ID is one above the first's, since both packagers draw
        // from the same info provider.
        assertEquals(first.getSequenceID() + 1, second.getSequenceID())
        // Takes the text after the first :" in the single record's JSON and keeps six characters,
        // enough to tell note 3 from the others.
        assertEquals("note 3", second.content.single().records.single().toString().substringAfter(":\"").take(6))
        restarted.postWasUploaded(second)
        // Each acknowledged package is deleted, so the DAO ends empty.
        assertEquals(emptyList<BulkDataPackageEntity>(), packages)
    }
}
