/*
 * Keeps one transmitter's cached metadata in memory and writes the whole record through to
 * persistence on every change. Each mutable property starts from the cache passed in. When set, it
 * rebuilds a new G6TxControllerCache through updatedCache with only that value changed, hands the
 * full record to persistence.saveTxControllerMetadata, and then stores the value in its own
 * backing field. Getters read those backing fields, not txControllerCache, so the setters are what
 * keep both in step. Successive sets accumulate because each rebuild starts from the latest
 * record.
 */
package com.fendaria.coresdk.transmitter.persistence

import com.fendaria.coresdk.transmitter.AppKeyMetadata
import com.fendaria.coresdk.transmitter.G6BleDevice
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.G6StaticInfo
import com.fendaria.coresdk.transmitter.command.UserCommand

/**
 * Caches metadata information of a G6 transmitter.
 */
@ExperimentalUnsignedTypes
class G6TxControllerCacheDelegate(
  private var txControllerCache: G6TxControllerCache,
  private val persistence: G6PersistenceDelegate
) {
  /**
   * Read once at construction, and updatedCache passes it unchanged, so every saved record keeps
   * the same transmitter id.
   */
  val txId = txControllerCache.txId

  /**
   * Nullable like the cache field, so assigning null passes null explicitly to updatedCache,
   * overriding its default, and null is saved rather than the previous offset.
   */
  var timeOffsetSeconds = txControllerCache.timeOffsetSeconds
    set(value) {
      // Must run before the save, because updatedCache's defaults read txControllerCache. For
      // example, after setting sessionStartTime to 100 and then this property to 5, the second
      // saved record still carries sessionStartTime 100.
      txControllerCache = updatedCache(timeOffsetSeconds = value)
      // Saves the whole record rather than just this value, so each property assignment costs one
      // full write.
      persistence.saveTxControllerMetadata(txControllerCache)
      // Assigned last, so the getter shows the new value only after the record has been rebuilt
      // and the save call has returned.
      field = value
    }

  /**
   * A non-null UInt, matching the non-null parameter of updatedCache, so this value can be
   * replaced but not cleared.
   */
  var sessionStartTime = txControllerCache.sessionStartTime
    set(value) {
      txControllerCache = updatedCache(sessionStartTime = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var lastBatteryInfoDownloadTime = txControllerCache.lastBatteryInfoDownloadTime
    set(value) {
      txControllerCache = updatedCache(lastBatteryInfoDownloadTime = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var g6StaticInfo = txControllerCache.txStaticInfo
    set(value) {
      txControllerCache = updatedCache(txStaticInfo = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var appKeyMetadata = txControllerCache.appKeyMetadata
    set(value) {
      txControllerCache = updatedCache(appKeyMetadata = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  /**
   * Exposed under a different name from the cache field, but it reads from and rebuilds with
   * userCommands.
   */
  var g6ClientCommands = txControllerCache.userCommands
    set(value) {
      txControllerCache = updatedCache(userCommands = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  /**
   * Assigning replaces the stored list as a whole, and there is no append, so callers pass the
   * complete list each time.
   */
  var egvList = txControllerCache.egvList
    set(value) {
      txControllerCache = updatedCache(egvList = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  /**
   * The property name adds Seconds, but it reads and writes the cache's backfillEndTxTime field.
   */
  var backfillEndTxTimeSeconds = txControllerCache.backfillEndTxTime
    set(value) {
      txControllerCache = updatedCache(backfillEndTxTime = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var isEncryptionInfoDownloaded = txControllerCache.isEncryptionInfoDownloaded
    set(value) {
      txControllerCache = updatedCache(isEncryptionInfoDownloaded = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var isManifestInfoDownloaded = txControllerCache.isManifestInfoDownloaded
    set(value) {
      txControllerCache = updatedCache(isManifestInfoDownloaded = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var privateDataDownloadFlag = txControllerCache.privateDataDownloadFlag
    set(value) {
      txControllerCache = updatedCache(privateDataDownloadFlag = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  /**
   * Maps to lastPrivateDataDownloadTxTime and, being non-null, always holds a time value.
   */
  var lastPrivateDataDownloadTxTimeSeconds = txControllerCache.lastPrivateDataDownloadTxTime
    set(value) {
      txControllerCache = updatedCache(lastPrivateDataDownloadTxTime = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  var currentDevice = txControllerCache.currentDevice
    set(value) {
      // No comparison with the old device is made, so assigning an equal value still rebuilds and
      // saves the record.
      txControllerCache = updatedCache(currentDevice = value)
      persistence.saveTxControllerMetadata(txControllerCache)
      field = value
    }

  /**
   * Builds a new cache for this transmitter, taking every value not given from the current cache.
   */
  private fun updatedCache(
    timeOffsetSeconds: UInt? = txControllerCache.timeOffsetSeconds,
    sessionStartTime: UInt = txControllerCache.sessionStartTime,
    lastBatteryInfoDownloadTime: Long? = txControllerCache.lastBatteryInfoDownloadTime,
    txStaticInfo: G6StaticInfo? = txControllerCache.txStaticInfo,
    appKeyMetadata: AppKeyMetadata? = txControllerCache.appKeyMetadata,
    userCommands: List<UserCommand>? = txControllerCache.userCommands,
    egvList: List<G6Reading>? = txControllerCache.egvList,
    backfillEndTxTime: UInt? = txControllerCache.backfillEndTxTime,
    isEncryptionInfoDownloaded: Boolean = txControllerCache.isEncryptionInfoDownloaded,
    isManifestInfoDownloaded: Boolean = txControllerCache.isManifestInfoDownloaded,
    lastPrivateDataDownloadTxTime: UInt = txControllerCache.lastPrivateDataDownloadTxTime,
    privateDataDownloadFlag: Boolean = txControllerCache.privateDataDownloadFlag,
    currentDevice: G6BleDevice? = txControllerCache.currentDevice
  ) = G6TxControllerCache(
    txId,
    timeOffsetSeconds,
    sessionStartTime,
    lastBatteryInfoDownloadTime,
    txStaticInfo,
    appKeyMetadata,
    userCommands,
    egvList,
    backfillEndTxTime,
    isEncryptionInfoDownloaded,
    isManifestInfoDownloaded,
    lastPrivateDataDownloadTxTime,
    privateDataDownloadFlag,
    currentDevice
  )

}
