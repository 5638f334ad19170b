/*
 * Requests a new user or mobile-device certificate. It generates a fresh key pair, fetches a chain
 * from the manager's certificate provider, validates the chain against the manager's root
 * certificate and stores it in the key store. run first checks that a provider exists and applies
 * a rate limit. It then builds updated metadata and works through key generation, fetch, metadata
 * save, validation and storage. Before each return and each IllegalArgumentException, the entry
 * for this certificate type is removed from the shared CertificateManager.certRequestMap, with a
 * debug log when an entry was present. Failures after key generation delete the new key pair,
 * while success deletes the key pair under the old alias.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager

import codec.CharCodec
import codec.CodePointReader
import codec.KeyTable
import codec.MaskKey
import codec.MixKey
import codec.OffsetKey
import codec.PadKey
import codec.PairDecoder
import codec.RotationKey
import codec.SaltKey
import codec.ShiftDecoder
import codec.ShiftKey
import codec.SingleKeyDecoder
import codec.TextDecoder
import codec.XorKey
import com.fendaria.cgmfoundation.systemstate.DBError
import java.security.KeyStoreException
import java.security.cert.X509Certificate
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds one load request. force skips the rate limit, validityMillis is passed to the provider,
 * and recordLoadingTime stamps loadingTime on device metadata when the fetch succeeds.
 */
internal class LoadCertResultBlock(
	private val manager: CertificateManager,
	private val certificateType: CertificateType,
	private val force: Boolean,
	private val validityMillis: Long,
	private val recordLoadingTime: Boolean
) {

	/**
	 * Runs the whole request and reports each handled failure as a CertificateResult.Error, not a
	 * thrown exception. Unsupported types still throw IllegalArgumentException, and exceptions
	 * other than KeyStoreException and DBError propagate.
	 */
	suspend fun run(scope: CoroutineScope): CertificateResult {
		val rotationSeed = RotationKey.value()
		val rotationSeed2 = RotationKey.value()
		// Decoded once and reused on every path. It is logged together with the certificate type
		// whenever this request's certRequestMap entry is actually removed.
		val removedRequestMessage = ShiftDecoder.decodeWithShift(
			"",
			((rotationSeed.inv() or 0x6517) and (rotationSeed or 0xffff9ae8.toInt())).toShort(),
			((rotationSeed2.inv() or 0x31a4) and (rotationSeed2 or 0xffffce5b.toInt())).toShort(),
		)
		val tagSeed = ShiftKey.value()
		val tag =
			TextDecoder.decodeText("", ((tagSeed.inv() or 0xffff8a6d.toInt()) and (tagSeed or 0x7592)).toShort())
		val certificateProvider = this.manager.certificateProvider
		// With no provider nothing is fetched or generated: the pending entry is dropped and
		// NotInitialized comes back with an empty message.
		return if (certificateProvider == null) {
			if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
				this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
			}
			CertificateResult.Error(CertificateResult.ErrorType.NotInitialized, "")
		} else {
			// This one timestamp feeds both the rate-limit comparison and the request time written
			// into the new metadata.
			val epochTime = this.manager.timeProvider.currentTime.epochTime
			val offsetSeed = OffsetKey.value()
			val rateSuffixKey = ((offsetSeed.inv() and 0x4c35.inv()) or (0x4c35 and offsetSeed)).toShort().toInt()
			// rateSuffix and ratePrefix are joined around expiringCertRequestRateMillis to form
			// the rate-limit warning, which is also returned as the error message.
			val rateSuffix = decodeString("", 3) { value, index ->
				val table = KeyTable.table
				value - (table[index % table.size].toInt() xor (rateSuffixKey + index))
			}
			val ratePrefixKey = (MaskKey.value() xor 0x4acf).toShort()
			val maskSeed = MaskKey.value()
			val ratePrefix = PairDecoder.decode(
				"",
				ratePrefixKey,
				((maskSeed.inv() and 0x5735) or (0x5735.inv() and maskSeed)).toShort()
			)
			// Each branch of the when below either assigns this or exits, so it is definitely set
			// afterwards. It carries the new request time plus a new key, while
			// requestTimeMetadata carries only the new request time.
			val copyWithNewDeviceKey: CertificateMetadata
			val requestTimeMetadata: CertificateMetadata = when (this.certificateType) {
				CertificateType.User -> {
					val lastUserCertRequestTime = this.manager.metadata.lastUserCertRequestTime
					// Limits only certificates marked AboutToExpire. For example, with a rate of
					// 3,600,000 ms and a last request 1,000,000 ms ago, the check 1,000,000 <
					// 3,600,000 holds and RateLimited is returned. force, a null last time or any
					// other status lets the request through.
					if (!this.force && lastUserCertRequestTime != null &&
						epochTime - lastUserCertRequestTime < this.manager.expiringCertRequestRateMillis &&
						this.manager.userCertificateStatus == CertificateStatus.AboutToExpire
					) {
						val rateLimitMessage = ratePrefix + this.manager.expiringCertRequestRateMillis + rateSuffix
						this.manager.developerLogger.w(tag, rateLimitMessage)
						if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
							this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
						}
						return CertificateResult.Error(CertificateResult.ErrorType.RateLimited, rateLimitMessage)
					}
					// The key change is applied to the copy that already has the new request time,
					// so copyWithNewDeviceKey holds both updates.
					this.manager.metadata.copyWithNewUserCertRequestTime(epochTime).also {
						copyWithNewDeviceKey = it.copyWithNewUserKey()
					}
				}

				CertificateType.MobileDevice -> {
					val lastDeviceCertRequestTime =
						this.manager.metadata.lastDeviceCertRequestTime
					if (!this.force && lastDeviceCertRequestTime != null &&
						epochTime - lastDeviceCertRequestTime < this.manager.expiringCertRequestRateMillis &&
						this.manager.deviceCertificateStatus == CertificateStatus.AboutToExpire
					) {
						val rateLimitMessage = ratePrefix + this.manager.expiringCertRequestRateMillis + rateSuffix
						this.manager.developerLogger.w(tag, rateLimitMessage)
						if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
							this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
						}
						return CertificateResult.Error(CertificateResult.ErrorType.RateLimited, rateLimitMessage)
					}
					this.manager.metadata.copyWithNewDeviceCertRequestTime(epochTime).also {
						copyWithNewDeviceKey = it.copyWithNewDeviceKey()
					}
				}

				else -> {
					// Any type other than User or MobileDevice drops its entry and then throws
					// with the decoded prefix followed by the type.
					if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
						this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
					}
					val unsupportedSeed = ShiftKey.value()
					val unsupportedKey =
						((unsupportedSeed.inv() and 0x7b33) or (0x7b33.inv() and unsupportedSeed)).toShort().toInt()
					val unsupportedShift = (ShiftKey.value() xor 0xc18).toShort().toInt()
					val unsupportedPrefix = decodeString("", 38) { value, index ->
						value - (unsupportedKey + index) + unsupportedShift
					}
					throw IllegalArgumentException(unsupportedPrefix + this.certificateType)
				}
			}
			// alias names the key pair in the current metadata. It is deleted only after a fully
			// successful load, whereas alias2 from the updated metadata names the new key pair.
			val alias = this.manager.metadata.getAlias(this.certificateType)
			if (this.manager.isNewHardwareIdRequired(alias)) {
				// hardwareId is set on the updated metadata object in place, so the new value goes
				// into the alias2 lookup, the provider request and the metadata saved on success.
				copyWithNewDeviceKey.hardwareId = UUID.randomUUID()
			}
			val alias2 = copyWithNewDeviceKey.getAlias(this.certificateType)
			val savedChain: MutableList<X509Certificate> = try {
				// Generation sits inside the try, so a KeyStoreException here ends in a Keystore
				// error.
				val keyPair = this.manager.keyStoreManager.generateKeyPair(alias2)
				val encoded = keyPair.public.encoded
				val keyPairSeed = SaltKey.value()
				val keyPairKey =
					((keyPairSeed.inv() or 0x5051) and (keyPairSeed or 0xffffafae.toInt())).toShort().toInt()
				val keyPairPrefix = decodeString("", 30) { value, index ->
					val table = KeyTable.table
					(table[index % table.size].toInt() xor (keyPairKey + keyPairKey + index)) + value
				}
				val padSeed = PadKey.value()
				val padKey = ((padSeed.inv() and 0x6a90) or (0x6a90.inv() and padSeed)).toShort().toInt()
				val keyPairInfix = decodeString("", 12) { value, index -> value - (padKey + index) }
				// The info log combines the decoded prefix, the new alias, a decoded infix and the
				// public key's encoded form.
				this.manager.developerLogger.i(tag, "$keyPairPrefix$alias2$keyPairInfix$encoded")
				val result: CertificateResult = when (this.certificateType) {
					CertificateType.User -> {
						// The provider receives the updated metadata, including the new key and
						// any new hardwareId.
						certificateProvider.fetchUserCertificate(
							copyWithNewDeviceKey,
							this.validityMillis
						)
					}
					CertificateType.MobileDevice -> {
						certificateProvider.fetchDeviceCertificate(
							copyWithNewDeviceKey,
							this.validityMillis
						)
					}
					else -> {
						if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
							this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
						}
						val unsupportedPrefix = ShiftDecoder.decodeWithKey("", (MixKey.value() xor 0x17d9).toShort())
						throw IllegalArgumentException(unsupportedPrefix + this.certificateType)
					}
				}
				// The request time is stored before the received certificates are checked
				this.manager.repository.saveMetadata(requestTimeMetadata)
				var result2 = result
				when (result2) {
					is CertificateResult.Error -> {
						val errorSeed = ShiftKey.value()
						val errorKey = ((errorSeed.inv() and 0x51d5) or (0x51d5.inv() and errorSeed)).toShort().toInt()
						val errorStep = (ShiftKey.value() xor 0xa98).toShort().toInt()
						val errorPrefix = decodeString("", 37) { value, index ->
							((index * errorStep) xor errorKey) + value
						}
						this.manager.developerLogger.w(tag, errorPrefix + result2.message)
						this.manager.keyStoreManager.deleteKeyPair(alias2)
						if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
							this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
						}
						return result
					}
					is CertificateResult.Success -> {
						val successSeed = RotationKey.value()
						this.manager.developerLogger.i(
							tag,
							KeyTable.decodeWithMask(
								"",
								((successSeed.inv() or 0x6dfb) and (successSeed or 0xffff9204.toInt())).toShort()
							)
						)
						// Each received certificate is logged at debug level together with its
						// index in the chain.
						result2.certificateChain.forEachIndexed { index, certificate ->
							val entryKey = (RotationKey.value() xor 0xffffaea4.toInt()).toShort().toInt()
							val entrySeed = RotationKey.value()
							val entryStep =
								((0x7f66 and entrySeed) or (entrySeed.inv() and 0x7f66.inv())).toShort().toInt()
							val entryPrefix = decodeString("", 17) { value, position ->
								val table = KeyTable.table
								(table[position % table.size].toInt() xor (entryKey + entryKey + position * entryStep)) + value
							}
							val xorSeed = XorKey.value()
							val entryInfix = SingleKeyDecoder.decode(
								"",
								((xorSeed.inv() and 0x27ad) or (0x27ad.inv() and xorSeed)).toShort()
							)
							this.manager.developerLogger.d(tag, "$entryPrefix$index$entryInfix$certificate")
						}
						val list = result2.certificateChain
						// loadingTime is set before validation but only persists through the
						// saveMetadata call in the valid branch.
						if (this.recordLoadingTime && this.certificateType == CertificateType.MobileDevice) {
							copyWithNewDeviceKey.loadingTime =
								this.manager.timeProvider.currentTime.epochTime
						}
						if (this.manager.securityHelper.validateCertificateChain(
								list,
								this.manager.rootCertificate,
								this.certificateType
							)
						) {
							// The stored chain is the received chain with the root appended. For
							// example, [leaf, intermediate] becomes [leaf, intermediate, root].
							// This list becomes savedChain for logging, the user callback and the
							// result.
							val mutableList: MutableList<X509Certificate> = ArrayList(list)
							mutableList.add(this.manager.rootCertificate)
							this.manager.keyStoreManager.updateCertificateChain(alias2, mutableList)
							this.manager.repository.saveMetadata(copyWithNewDeviceKey)
							mutableList
						} else {
							// An invalid chain is logged as an error and the new key pair deleted.
							// The updated metadata is not saved, and the error carries a null
							// message.
							val invalidKey = (SaltKey.value() xor 0xffff9c8f.toInt()).toShort().toInt()
							val invalidStep = (SaltKey.value() xor 0xffffbf62.toInt()).toShort().toInt()
							val invalidMessage = decodeString("", 40) { value, index ->
								value - ((index * invalidStep) xor invalidKey)
							}
							this.manager.developerLogger.e(tag, invalidMessage)
							this.manager.keyStoreManager.deleteKeyPair(alias2)
							if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
								this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
							}
							return CertificateResult.Error(CertificateResult.ErrorType.InvalidCertificatesReceived, null)
						}
					}
				}
			} catch (e: KeyStoreException) {
				// Catches a KeyStoreException from anywhere in the try, including generateKeyPair
				// and updateCertificateChain. It deletes alias2 and passes the exception message
				// into the Keystore error.
				val keystoreSeed = RotationKey.value()
				val keystoreKey =
					((keystoreSeed.inv() and 0x6eab.inv()) or (0x6eab and keystoreSeed)).toShort().toInt()
				val keystoreShift = (RotationKey.value() xor 0xffff9e03.toInt()).toShort().toInt()
				val keystorePrefix = decodeString("", 16) { value, index ->
					value - (keystoreKey + index) - keystoreShift
				}
				this.manager.developerLogger.e(tag, keystorePrefix + e.message)
				this.manager.keyStoreManager.deleteKeyPair(alias2)
				if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
					this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
				}
				return CertificateResult.Error(
					CertificateResult.ErrorType.Keystore,
					e.message
				)
			} catch (e2: DBError) {
				// Catches a DBError, which can come from either saveMetadata call. It deletes the
				// new key pair even when the fetch itself succeeded.
				val mixSeed = MixKey.value()
				val persistenceKey =
					((mixSeed.inv() or 0xfffff71e.toInt()) and (mixSeed or 0x8e1)).toShort().toInt()
				val mixSeed2 = MixKey.value()
				val persistenceShift =
					((mixSeed2.inv() and 0x72e4) or (0x72e4.inv() and mixSeed2)).toShort().toInt()
				val persistencePrefix = decodeString("", 19) { value, index ->
					persistenceKey + index + value - persistenceShift
				}
				this.manager.developerLogger.e(tag, persistencePrefix + e2.message)
				this.manager.keyStoreManager.deleteKeyPair(alias2)
				if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
					this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
				}
				return CertificateResult.Error(
					CertificateResult.ErrorType.Persistence,
					e2.message
				)
			}
			// Reached only after a valid chain is stored, so the key pair from the old metadata is
			// retired at this point.
			this.manager.keyStoreManager.deleteKeyPair(alias)
			// savedChain always has at least the root appended, so index 0 exists. Its notAfter
			// goes into the info log.
			val notAfter = savedChain[0].notAfter
			val loadedKey = (OffsetKey.value() xor 0xffffdce7.toInt()).toShort().toInt()
			val loadedPrefix = decodeString("", 20) { value, index -> loadedKey + index + value }
			this.manager.developerLogger.i(
				tag,
				loadedPrefix + this.certificateType +
					KeyTable.decodeWithOffset("", (MaskKey.value() xor 0x7f32).toShort()) + notAfter
			)
			if (this.certificateType == CertificateType.User) {
				// Launched on the manager's own scope without waiting, so run returns Success
				// before onUserCertificateChainUpdated runs.
				this.manager.coroutineScope.launch {
					manager.onUserCertificateChainUpdated(savedChain)
				}
			}
			// The success path drops its entry last, after storage and after the callback is
			// launched.
			if (CertificateManager.certRequestMap.remove(this.certificateType) != null) {
				this.manager.developerLogger.d(tag, removedRequestMessage + this.certificateType)
			}
			return CertificateResult.Success(savedChain)
		}
	}

	// Rebuilds a protected string code point by code point; transform gets the decoded value and its position.
	private inline fun decodeString(encoded: String, capacity: Int, transform: (Int, Int) -> Int): String {
		// capacity must be at least the number of code points in encoded, because each one takes a
		// slot.
		val codes = IntArray(capacity)
		val reader = CodePointReader(encoded)
		var length = 0
		while (reader.hasNext()) {
			val codePoint = reader.next()
			val codec = CharCodec.forCodePoint(codePoint)
			// Each code point is decoded and re-encoded by the CharCodec chosen for it. The
			// transform sees the decoded value and its position, starting at 0.
			codes[length] = codec.encode(transform(codec.decode(codePoint), length))
			length++
		}
		// Only the filled slots are used, so a capacity larger than the text is harmless.
		return String(codes, 0, length)
	}
}
