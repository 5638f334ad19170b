/*
 * Collects bulk data records into size-limited packages for one route, stores them, and hands
 * finalized packages out for upload. A record list flows from addBulkDataRecords into the current
 * builder, and records that do not fit start a new package with the next sequence number. The
 * current package lives in currentBuilder. While it is still open, it is also kept in the key
 * manager's slot for non-finalized packages. Finalized packages go to bulkDataRepository. There
 * getNextPostForUpload, postWasUploaded and postFailedToUpload pick them up, matching posts to
 * packages through postToPackageMap. Most public methods that change state run under the shared
 * mutex.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1acc
import app.loader._u1acc_
import app.loader._u1acdu1ac4
import app.loader._u1ad4u1acd
import app.loader._u1ad6u1ac0
import app.loader._u1adb
import app.loader.u867u1ac4
import app.loader.u872_
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.MaxSizeLimitException
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.BulkDataRepository
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo.RepoPackage
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.ServerErrorCode
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogger
import com.fendaria.coresdk.cgmkit.persistence.bulkdata.BulkDataKeyManager
import com.fendaria.coresdk.cgmkit.utils.ContextBasedMutex
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.util.UUID
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.runBlocking

/**
 * Implements the current-package delegate by storing the open package in the key manager under
 * this packager's route.
 */
class BulkDataPackager(
    internal val bulkDataRoute: BulkDataRoute,
    internal val dataStreamType: SourceStream,
    internal var transmitterID: String,
    internal var transmitterSoftware: String? = null,
    internal var transmitterVersion: String? = null,
    internal val installationID: String?,
    internal val bulkDataRepository: BulkDataRepository,
    private val infoProvider: IBulkDataInfoProvider,
    private val developerLogger: DeveloperLogger? = null
) : IBulkDataCurrentPackageDelegate {
    /**
     * Serializes adding, committing, purging and upload selection, so a builder is not changed
     * while another call finalizes or replaces it.
     */
    private val mutex = ContextBasedMutex()
    private var currentBuilder: BulkDataPostBuilder? = null
    /**
     * Starts at the provider's next number and is refreshed only when a new builder is created
     * through updateSequenceNumberAndCreateBulkDataPostBuilder.
     */
    internal var currentSequenceNumber: Int = infoProvider.nextSequenceNumber
        @Synchronized get
        @Synchronized set
    /**
     * Maps a post's sequence ID to the persistence ID of the package it was read from. An entry
     * lives from getNextPostForUpload until the upload succeeds or is rejected as a duplicate.
     */
    internal val postToPackageMap = mutableMapOf<Int, UUID>()
    private val keyManager = BulkDataKeyManager()

    companion object {
        // 921600 bytes is 900 × 1024, that is 900 KiB.
        const val DEFAULT_MAX_SIZE_OF_PACKAGE: Long = 921600

        @JvmField
        val TAG: String = _u1acc_.`ࡰ`(
            "",
            (u867u1ac4.`_᫄`() xor 0x11cf).toShort(),
            (u867u1ac4.`_᫄`() xor 0x34d0).toShort()
        )

        // A companion var, so it is shared by every packager instance and can be reassigned at
        // runtime.
        var maxSizeOfPackageInBytes: Long = DEFAULT_MAX_SIZE_OF_PACKAGE
    }

    internal val bulkDataPostBuilder: BulkDataPostBuilder
        /**
         * Built lazily: on first access, or after finalizing has cleared currentBuilder, the
         * getter blocks the calling thread to restore the last stored package or create a new one.
         */
        @Synchronized get() = currentBuilder ?: runBlocking {
            restoreLastPackage()
        }

    /**
     * Fetches a fresh sequence number before building, so each new package gets the number the
     * provider hands out next. A missing installation ID becomes an empty string here.
     */
    internal fun updateSequenceNumberAndCreateBulkDataPostBuilder() {
        currentSequenceNumber = infoProvider.nextSequenceNumber
        currentBuilder = BulkDataPostBuilder(
            streamSource = dataStreamType,
            transmitterID = transmitterID,
            sequenceID = currentSequenceNumber,
            accountID = UUID.fromString(infoProvider.accountId),
            transmitterSoftware = transmitterSoftware,
            transmitterSwVersion = transmitterVersion,
            installationID = installationID ?: "",
            route = bulkDataRoute
        )
    }

    // Falls back to the last stored package when no non-finalized package is kept.
    private suspend fun getCurrentRepoPackage(): BulkDataPostBuilder? {
        return fetchCurrentPackage()
            ?: bulkDataRepository.fetchLast(bulkDataRoute)?.let { BulkDataPostBuilder.fromRepoPackage(it) }
    }

    /**
     * Returns the builder that becomes current, and always replaces currentBuilder, including any
     * builder already held in memory.
     */
    internal suspend fun restoreLastPackage(): BulkDataPostBuilder {
        var restored: BulkDataPostBuilder? = null
        val last = getCurrentRepoPackage()
        if (last != null) {
            try {
                // An open package is removed from the repository by its persistence ID, so from
                // then on it is held only as the current builder. A finalized one is left in
                // place.
                if (!last.isFinalized) {
                    bulkDataRepository.delete(last.getPersistenceId())
                }
                restored = last
            } catch (e: Exception) {
                e.stackTraceToString()
            }
        }
        // Reached when nothing is stored or the delete threw. The new builder reuses
        // currentSequenceNumber rather than asking the provider for a new one.
        val thisBuilder = restored ?: BulkDataPostBuilder(
            streamSource = dataStreamType,
            transmitterID = transmitterID,
            sequenceID = currentSequenceNumber,
            accountID = UUID.fromString(infoProvider.accountId),
            transmitterSoftware = transmitterSoftware,
            transmitterSwVersion = transmitterVersion,
            installationID = installationID.toString(),
            route = bulkDataRoute
        )
        currentBuilder = thisBuilder
        return thisBuilder
    }

    /**
     * The finalized flag only ever moves from false to true, so calling with false on a finalized
     * builder leaves it finalized.
     */
    internal suspend fun saveBulkDataPostBuilder(finalizePackage: Boolean) {
        val thisBuilder = bulkDataPostBuilder
        if(!thisBuilder.isFinalized) {
            thisBuilder.isFinalized = finalizePackage
        }

        // An unfinished save only updates the key manager's open-package slot. Nothing is written
        // to the repository here.
        if(!finalizePackage) {
            persistCurrentPackage(bulkDataPostBuilder)
            return
        }

        //Finalize Package
        val pkg = RepoPackage(thisBuilder)
        // Clearing currentBuilder and the open-package slot before saving means the next access to
        // bulkDataPostBuilder restores from storage rather than reusing this package.
        currentBuilder = null
        resetCurrentPackage()
        bulkDataRepository.save(pkg, bulkDataRoute)
    }

    override suspend fun fetchCurrentPackage(): BulkDataPostBuilder? {
        return keyManager.getNonFinalizedBulkDataPackage(bulkDataRoute)
    }

    override suspend fun resetCurrentPackage() {
        keyManager.resetNonFinalizedBulkDataPackage(bulkDataRoute)
    }

    override suspend fun persistCurrentPackage(rawData: BulkDataPostBuilder) {
        keyManager.setNonFinalizedBulkDataPackage(bulkDataRoute, rawData)
    }

    internal fun BulkDataPostBuilder.toJson(): String {
        return JsonHelper.toJsonWithDateFormat(this)
    }

    /**
     * Logs debug messages before and after delegating to addBulkDataRecords with a one-element
     * list.
     */
    suspend fun addBulkData(bulkData: IBulkDataRecord) {
        developerLogger?.d(TAG, _u1ad6u1ac0.`_ᫍ`("", (_u1acdu1ac4.`_᫄`() xor 0x15ae).toShort()))
        addBulkDataRecords(listOf(bulkData))
        developerLogger?.let { logger ->
            // the message is stored encoded and decoded only when it is logged
            val key = (u867u1ac4.`_᫄`() xor 0x5616).toShort()
            val step = (u867u1ac4.`_᫄`() xor 0x7610).toShort()
            val codePoints = IntArray(15)
            val reader = _u1adb("")
            var index = 0
            // Each entry read is turned into a code point shifted by its index times step, XORed
            // with key. The array holds at most 15 code points.
            while (reader.`_᫑᫄`()) {
                val encoded = reader.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(encoded)
                val value = codec.`_᫜᫄`(encoded)
                val offset = index * step
                codePoints[index] = codec.`_᫄_4`((offset xor key.toInt()) + value)
                index++
            }
            logger.d(TAG, String(codePoints, 0, index))
        }
    }

    /**
     * For example, if the builder accepts 6 of 10 records and returns the other 4, the current
     * package is finalized, a new builder with the next sequence number is made, and the 4 are
     * added by a recursive call.
     */
    suspend fun addBulkDataRecords(data: List<IBulkDataRecord>) {
        mutex.withLock {
            if (data.isEmpty()) {
                return@withLock
            }

            val thisBuilder = bulkDataPostBuilder
            // A finalized current builder cannot take records, so a new open package is started
            // and persisted first.
            if (thisBuilder.isFinalized) {
                updateSequenceNumberAndCreateBulkDataPostBuilder()
                saveBulkDataPostBuilder(false)
            }

            var data2 = data
            try {
                // addBulkData returns the records it did not accept. An empty result means
                // everything fit.
                data2 = bulkDataPostBuilder.addBulkData(data2)
            } catch (ex: MaxSizeLimitException) {
                val logger = developerLogger
                if (logger != null) {
                    // The assignment above never completed, so data2 is still the input list, and
                    // the earlier empty check ensures first() has an element.
                    val recordType = data2.first().recordType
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
                // On the size-limit error the records are dropped without saving the builder.
                return@withLock
            }

            if (data2.isNotEmpty()) {
                //Finalize the package after this post
                saveBulkDataPostBuilder(true)

                //Create Next Builder:
                updateSequenceNumberAndCreateBulkDataPostBuilder()
                //will recurse if there's more data to add
                addBulkDataRecords(data2)
            } else {
                // All records fit, so the package stays open and is only persisted as
                // non-finalized.
                saveBulkDataPostBuilder(false)
            }
        }
    }

    /**
     * Saves the open package only if it holds records. If finalizePackage is true, it also starts
     * the next package.
     */
    suspend fun commitData(finalizePackage: Boolean = false) {
        mutex.withLock {
            commitPendingPackage(finalizePackage)
        }
    }

    suspend fun updateTransmitterId(newTxId: String, newTxSw: String, newTxVersion: String) {
        mutex.withLock {
            transmitterID = newTxId
            transmitterSoftware = newTxSw
            transmitterVersion = newTxVersion
        }
    }

    /**
     * Returns null when the repository has nothing, or when the next stored package is the
     * still-open current one.
     */
    suspend fun getNextPostForUpload(): BulkDataPost? {
        return mutex.withLock {
            val bulkPost = bulkDataRepository.fetchNext(bulkDataRoute)
            /*
                If the next package returned is the current builder, it is only uploaded once it is
                finalized; otherwise it is kept to add more records to and null is returned.
             */
            if(bulkPost == null){
                return@withLock null
            }
            if (bulkPost.getPersistenceId() == bulkDataPostBuilder.getPersistenceId()) {
                val thisBuilder = bulkDataPostBuilder
                val finalized = thisBuilder.isFinalized
                if (!finalized) {
                    return@withLock null
                }
            }
            // Every post handed out is mapped to its package, so postWasUploaded can delete it.
            postToPackageMap[bulkPost.getSequenceID()] =
                bulkPost.getPersistenceId() ?: UUID.randomUUID()
            val packageToUpload = bulkDataRepository.fetch(bulkPost.getPersistenceId())
            packageToUpload?.packagedData
        }
    }

    /**
     * Looks the package up by the post's sequence ID, deletes it from the repository and drops the
     * mapping. A post that was never handed out changes nothing.
     */
    fun postWasUploaded(bulkDataPost: BulkDataPost) {
        postToPackageMap[bulkDataPost.getSequenceID()]?.let { bulkDataRepository.delete(it) }
        postToPackageMap.remove(bulkDataPost.getSequenceID())
    }

    /**
     * Only a denial with the duplicate-sequence code is handled, and it discards the package just
     * as a successful upload does. Any other error leaves both the package and its mapping in
     * place.
     */
    fun postFailedToUpload(bulkDataPost: BulkDataPost, withError: SecureNetworkingResult.Error) {
        if (withError is SecureNetworkingResult.Error.RequestDeniedError) {
            if (withError.getCode() == ServerErrorCode.DUPLICATE_POST_SEQUENCE) {
                postToPackageMap[bulkDataPost.getSequenceID()]?.let { bulkDataRepository.delete(it) }
                postToPackageMap.remove(bulkDataPost.getSequenceID())
            }
        }
    }

    /**
     * Removes the oldest stored package, then rebuilds the current builder from whatever storage
     * now holds.
     */
    suspend fun purgeOldestBulkDataPost() {
        mutex.withLock {
            bulkDataRepository.purgeOldest()
            //reload the current package from the database.
            restoreLastPackage()
        }
    }

    /*---------------------- Private Methods ---------------------------------*/
    // Only a builder holding records is saved; a finalized package is followed by a new builder.
    internal suspend fun commitPendingPackage(finalizePackage: Boolean = false) {
        mutex.withLock {
            // An empty builder is never saved or finalized, so committing without records does not
            // use up a sequence number.
            if (bulkDataPostBuilder.hasRecords) {
                saveBulkDataPostBuilder(finalizePackage)
                if (finalizePackage) {
                    updateSequenceNumberAndCreateBulkDataPostBuilder()
                }
            }
        }
    }
}
