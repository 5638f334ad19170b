/*
 * Turns networking and bulk-upload results into flat property maps and sends events to an
 * IEventLogger. Every public function forwards to dispatch with a fixed selector constant plus its
 * receiver and arguments. In dispatch, the map-building branches return a fresh HashMap keyed by
 * BulkDataPostKeys or CodingKeys names. The logging branches instead choose an event type and
 * name, then make one shared logEvent call. Calls share no state; the top-level values are built
 * once, when the file is first initialized.
 */
package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

import androidx.annotation.VisibleForTesting

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostReceipt
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudservices.authmanager.AuthResult
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime

import app.loader.CipherHelper
import app.loader.RandomSource
import app.loader.ElfUtils
import app.loader.SeedRandom
import app.loader.ReflectLoader
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.CodeUnitScheme
import loader.StringDecoder
import app.loader.RandomSource2
import loader.CharCursor
import app.loader.LongTable
import app.loader.SecurityUtils
import app.loader.SeedProvider
import app.loader.SeedGenerator
import app.loader.MersenneRandom
import app.loader.RuntimeUtil

import java.net.HttpURLConnection
import java.util.Date

/**
 * Each character from the cursor is shifted down by a SeedGenerator-derived seed plus its index,
 * and the results fill a fixed seven-slot buffer, so input longer than seven characters would not
 * fit.
 */
private val decodedA: String = run {
    val seed = (SeedGenerator.nextSeed() xor 0x3dc5).toShort().toInt()
    val out = IntArray(7)
    val cursor = CharCursor("")
    var len = 0
    while (cursor.hasNext()) {
        val c = cursor.next()
        val cs = CodeUnitScheme.of(c)
        out[len] = cs.encode(cs.decode(c) - (seed + len))
        len++
    }
    String(out, 0, len)
}

/**
 * Same character loop as above with a five-slot buffer, except the shift is three times the seed
 * plus the index.
 */
private val decodedB: String = run {
    val seed = (MersenneRandom.next() xor 0x58f).toShort().toInt()
    val out = IntArray(5)
    val cursor = CharCursor("")
    var len = 0
    while (cursor.hasNext()) {
        val c = cursor.next()
        val cs = CodeUnitScheme.of(c)
        val i = cs.decode(c)
        val shift = seed + seed + seed + len
        out[len] = cs.encode(i - shift)
        len++
    }
    String(out, 0, len)
}

/**
 * Four successive SeedGenerator values are paired by XOR and narrowed to Short before being passed
 * to decodeShifted.
 */
private val decodedC: String = run {
    val a = SeedGenerator.nextSeed() xor 0x5a8f7251
    val b = SeedGenerator.nextSeed() xor 0x5a8f4437
    val d = SeedGenerator.nextSeed()
    val e = SeedGenerator.nextSeed()
    SecurityUtils.decodeShifted("", (a xor d).toShort(), (b xor e).toShort())
}

private val decodedD: String = run {
    val a = RandomSource.nextValue()
    ReflectLoader.loadKey("", (a xor 0x16d6).toShort())
}

/**
 * Returns the map built by the bulk-post branch of dispatch; hashMapOf creates a new map on each
 * call, so callers may modify it freely.
 */
@Suppress("UNCHECKED_CAST")
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
fun BulkDataPostReceipt.getHashMap(): HashMap<String, Any?> =
    dispatch(521930, this) as HashMap<String, Any?>

@Suppress("UNCHECKED_CAST")
fun SecureNetworkingResult.Error.NotConfigured.getHashMap(): HashMap<String, Any?> =
    dispatch(105443, this) as HashMap<String, Any?>

@Suppress("UNCHECKED_CAST")
fun SecureNetworkingResult.Error.OtherError.getHashMap(): HashMap<String, Any?> =
    dispatch(184524, this) as HashMap<String, Any?>

@Suppress("UNCHECKED_CAST")
fun SecureNetworkingResult.Error.RequestDeniedError.getHashMap(): HashMap<String, Any?> =
    dispatch(121261, this) as HashMap<String, Any?>

/**
 * The url argument is passed through as the URL entry; token errors produce no HTTP code entry.
 */
@Suppress("UNCHECKED_CAST")
fun AuthResult.AccessTokenError.getHashMap(url: String): HashMap<String, Any?> =
    dispatch(421766, this, url) as HashMap<String, Any?>

/**
 * Logs the given map as a Post-type event; the map must not be null.
 */
fun IEventLogger.logBulkDataPost(hashMap: Map<String, Any?>)
{
    dispatch(416495, this, hashMap)
}

/**
 * Logs the given map as a Networking-type event; a null map is handed to logEvent unchanged.
 */
fun IEventLogger.logNetworkingEvent(hashMap: Map<String, Any?>?)
{
    dispatch(126536, this, hashMap)
}

// Routes each public function above to its body by the selector value.
@Suppress("UNCHECKED_CAST")
fun dispatch(state: Int, vararg values: Any?): Any? {
    // These four vals are assigned only in the two logging branches; every other branch returns
    // first, which keeps them definitely assigned at the shared logEvent call below.
    val logger: IEventLogger
    val eventProperties: Map<String, Any?>?
    val type: EventLogType
    val eventName: String
    // The selector is reduced modulo a SeedProvider-derived value, and the remainder picks the
    // branch; a remainder with no matching branch yields null.
    when (state % (SeedProvider.fixedValue() xor 0x5748c38c)) {
        2 -> {
            val receipt = values[0] as BulkDataPostReceipt
            // On success the failure reason is null and the status comes from ElfUtils; on failure
            // the status comes from StringDecoder.
            val failureReason = receipt.error?.description
            val status = if (receipt.error == null) {
                ElfUtils.selectStatus("", (SeedGenerator.nextSeed() xor 0xe1a).toShort())
            } else {
                val seed = SeedProvider.fixedValue()
                StringDecoder.decodeStatus("", (seed xor 0x750).inv().toShort())
            }
            // Each character code is offset by base XOR (index times step) and written into a
            // three-slot buffer.
            val base = (SeedTable.getSeed() xor 0xdda).toShort().toInt()
            val step = (SeedTable.getSeed() xor 0x4200).toShort().toInt()
            val out = IntArray(3)
            val cursor = CharCursor("")
            var len = 0
            while (cursor.hasNext()) {
                val c = cursor.next()
                val cs = CodeUnitScheme.of(c)
                val i = cs.decode(c)
                out[len] = cs.encode((base xor (len * step)) + i)
                len++
            }
            val version = String(out, 0, len)
            // NumberOfRecords sums every record count, e.g. counts 3 and 4 give 7. It is null when
            // recordCounts is null and 0 for an empty list. Timestamp formats the upload epoch
            // time via formatSystemTime.
            return hashMapOf<String, Any?>(
                BulkDataPostKeys.Version.name to version,
                BulkDataPostKeys.FailureReason.name to failureReason,
                BulkDataPostKeys.NumberOfRecords.name to receipt.recordCounts?.map { it.count }?.sum(),
                BulkDataPostKeys.Status.name to status,
                BulkDataPostKeys.Timestamp.name to Date(receipt.uploadTime.epochTime).formatSystemTime(),
                BulkDataPostKeys.Route.name to receipt.route.name)
        }
        3 -> {
            val error = values[0] as SecureNetworkingResult.Error.NotConfigured
            // Only the description comes from the error; HTTPCode and URL are string literals
            // here, unlike the Int code set in the next two branches.
            return hashMapOf<String, Any?>(
                CodingKeys.HTTPCode.name to "",
                CodingKeys.URL.name to "",
                CodingKeys.FailureReason.name to error.description)
        }
        4 -> {
            val error = values[0] as SecureNetworkingResult.Error.OtherError
            // When info is null, HTTPCode falls back to 500 (HTTP_INTERNAL_ERROR) and URL to a
            // literal; otherwise both come from info.
            return hashMapOf<String, Any?>(
                CodingKeys.HTTPCode.name to (error.info?.statusCode ?: HttpURLConnection.HTTP_INTERNAL_ERROR),
                CodingKeys.URL.name to (error.info?.url ?: ""),
                CodingKeys.FailureReason.name to error.description)
        }
        5 -> {
            val error = values[0] as SecureNetworkingResult.Error.RequestDeniedError
            // Same mapping as the OtherError branch, applied to denied requests.
            return hashMapOf<String, Any?>(
                CodingKeys.HTTPCode.name to (error.info?.statusCode ?: HttpURLConnection.HTTP_INTERNAL_ERROR),
                CodingKeys.URL.name to (error.info?.url ?: ""),
                CodingKeys.FailureReason.name to error.description)
        }
        6 -> {
            val error = values[0] as AuthResult.AccessTokenError
            val errorUrl = values[1] as String
            return hashMapOf<String, Any?>(
                CodingKeys.URL.name to errorUrl,
                CodingKeys.FailureReason.name to error.errorMsg)
        }
        7 -> {
            logger = values[0] as IEventLogger
            // Non-null cast, matching the non-null parameter of logBulkDataPost.
            eventProperties = values[1] as Map<String, Any?>
            type = EventLogType.Post
            val a = RandomSource.nextValue()
            val b = RandomSource.nextValue()
            eventName = SensorDataUtils.selectStatusKey("", (a xor 0x1675).toShort(), (b xor 0x5fa5).toShort())
        }
        8 -> {
            logger = values[0] as IEventLogger
            // Nullable cast, so a null map from logNetworkingEvent reaches logEvent as null.
            eventProperties = values[1] as Map<String, Any?>?
            type = EventLogType.Networking
            val a = RandomSource2.nextValue()
            eventName = CipherHelper.decodeKey("", (a xor 0x2950).inv().toShort())
        }
        else -> return null
    }
    // Reached only from the two logging branches; the function still returns null, and both
    // logging wrappers ignore the result.
    logger.logEvent(type, eventName, eventProperties)
    return null
}
