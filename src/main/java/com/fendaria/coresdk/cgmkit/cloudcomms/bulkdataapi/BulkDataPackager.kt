package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.MaxSizeLimitException
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import kotlinx.coroutines.runBlocking
import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1acc
import app.loader._u1ad4u1acd
import app.loader._u1adb
import app.loader.u872_
import kotlin.collections.ArrayDeque

internal class BulkDataPackager {
    internal var bulkDataPostBuilder: BulkDataPostBuilder = runBlocking { restoreLastPackage() }

    /**
     * Adds a single BulkDataRecord to the builder.
     */
    suspend fun addBulkData(record: IBulkDataRecord) {
        addBulkDataRecords(listOf(record))
    }

    /**
     * Adds a list of BulkDataRecord's to the builder. It is the callers responsibility
     * to pass in a list not exceeding the maximum allowed by the api
     */
    suspend fun addBulkDataRecords(records: List<IBulkDataRecord>) {
        val tmpRecords = ArrayDeque<IBulkDataRecord>()
        tmpRecords.addAll(records)
        while (tmpRecords.isNotEmpty()) {
            val record = tmpRecords.removeFirst()
            try {
                if (!bulkDataPostBuilder.add(record)) {
                    commitPendingPackage(true) // Save this bulk data
                    tmpRecords.addFirst(record)
                }
            } catch (ex: MaxSizeLimitException) {
                val logger = developerLogger
                if (logger != null) {
                    val recordType = record.recordType
                    // Message prefix, decoded in place
                    val prefixKey = _u1ac0u1ac4.`_᫄`()
                    val prefixShift = ((prefixKey.inv() or 0xfffff83a.toInt()) and (prefixKey or 0x7c5)).toShort()
                    val prefixCodes = IntArray(26)
                    val cursor = _u1adb("")
                    var length = 0
                    while (cursor.`_᫑᫄`()) {
                        val codeUnit = cursor.`ࡪ᫄`()
                        val scheme = _u1ad4u1acd.`_᫄`(codeUnit)
                        prefixCodes[length] = scheme.`_᫄_4`(scheme.`_᫜᫄`(codeUnit) - (prefixShift + prefixShift + length))
                        length++
                    }
                    val suffixKey = _u1acc.`_᫄`()
                    val suffixSecondKey = _u1acc.`_᫄`()
                    val message = StringBuilder()
                        .append(String(prefixCodes, 0, length))
                        .append(recordType)
                        .append(
                            _u1ac6_.`_᫚`(
                                "",
                                ((suffixKey.inv() or 0xd29) and (suffixKey or 0xfffff2d6.toInt())).toShort(),
                                (suffixSecondKey.inv() and 0x2677.inv() or (0x2677 and suffixSecondKey)).toShort()
                            )
                        )
                        .toString()
                    val tagKey = _u1ac0u1ac4.`_᫄`()
                    logger.e(u872_.`_ᫌ`("", (tagKey.inv() and 0x3782 or (0x3782.inv() and tagKey)).toShort()), message)
                }
            }
        }
    }

    /**
     * Gets the active bulk data package (and if null, gets the first available repository package).
     */
    private suspend fun getCurrentRepoPackage() = bulkDataPostBuilder ?: restoreLastPackage()

    /**
     * Commit the builder, save it to the repo and reset the bulkDataPostBuilder for accumulating new data
     */
    suspend fun commitData(force: Boolean) {
        commitPendingPackage(force)
    }

    internal suspend fun commitPendingPackage(force: Boolean) {
        if (bulkDataPostBuilder.hasRecords) {
            saveBulkDataPostBuilder(force)
            if (force) {
                updateSequenceNumberAndCreateBulkDataPostBuilder()
            }
        }
    }
}
