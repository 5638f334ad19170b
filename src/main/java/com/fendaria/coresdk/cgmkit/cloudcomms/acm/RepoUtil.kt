/*
 * Persists ACM state as string key-value pairs through an AcmRepository, converting values to and
 * from text: numbers and UUIDs through toString and parsing, enums by name. Every read goes
 * through readRepo and every write through updateRepo, so an empty stored string and a missing one
 * mean the same thing, and saving null clears a value. Grouped values such as a message or a
 * validity are spread over several keys and rebuilt on read.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.acm

import com.fendaria.coresdk.cgmkit.cloudcomms.acm.interfaces.AcmRepository
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.AcmServerMessage
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.AcmServerValidity
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.EnvironmentValidity
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import java.util.UUID

internal class RepoUtil(@JvmField val acmRepo: AcmRepository) {
    private val TAG = RepoUtil::class.java.name

    /**
     * saveMessage, getMessage, saveAcmValidity and getAcmValidity all use messageIdKey, so saving
     * a message clears the ID that getAcmValidity needs.
     */
    companion object {
        private val lastRetrievedMessageIDKey = ""
        private val lastCheckTimeKey = ""
        private val environmentValidityKey = ""
        private val messageIdKey = ""
        private val resultIdKey = ""
        private val messageKey = ""
        private val messageAckCountKey = ""
        private val cultureKey = ""
        private val appUpgradeUrlKey = ""
        private val moreInfoUrlKey = ""
        private val messageDisplayFrequencyKey = ""
        private val maxMessageDisplaysKey = ""
        private val lastWarningTimeKey = ""
        private val runtimeInfoKey = ""
    }

    fun getRuntimeInfo(): String? {
        return readRepo(runtimeInfoKey)
    }

    fun getMessageAckCount(): Int? {
        // A missing value yields null, but stored text that is not a decimal integer makes toInt
        // throw NumberFormatException.
        return readRepo(messageAckCountKey)?.toInt()
    }

    fun getPreviousCulture(): String? {
        return readRepo(cultureKey)
    }

    fun getResultId(): UUID? {
        // Stored text that is not a well-formed UUID makes UUID.fromString throw
        // IllegalArgumentException.
        return readRepo(resultIdKey)?.let { UUID.fromString(it) }
    }

    fun getLastWarningTime(): Long? {
        return readRepo(lastWarningTimeKey)?.toLong()
    }

    fun getMessage(): AcmServerMessage? {
        // Both numeric values are required; without them no message is stored
        val displayFreq = readRepo(messageDisplayFrequencyKey)?.toInt() ?: return null
        val maxDisplays = readRepo(maxMessageDisplaysKey)?.toInt() ?: return null
        // The text fields may be null. Only the two numbers decide whether a message exists, so
        // after saveMessage(null) this method returns null.
        val url = readRepo(appUpgradeUrlKey)
        val messageId = readRepo(messageIdKey)
        val message = readRepo(messageKey)
        val moreInfoUrl = readRepo(moreInfoUrlKey)

        return AcmServerMessage(url, messageId, maxDisplays, message, displayFreq, moreInfoUrl)
    }

    fun getLastCheckTime(): Long? {
        return readRepo(lastCheckTimeKey)?.toLong()
    }

    fun getLastRetrievedMessageID(): UUID? {
        return readRepo(lastRetrievedMessageIDKey)?.let{ UUID.fromString(it) }
    }

    fun getEnvironmentValidity(): EnvironmentValidity? {
        val value = readRepo(environmentValidityKey) ?: return null

        // valueOf throws IllegalArgumentException if the stored name matches no
        // EnvironmentValidity constant.
        return EnvironmentValidity.valueOf(value)
    }

    fun getAcmValidity(): AcmServerValidity? {
        val messageId = readRepo(messageIdKey)
        val environment = getEnvironmentValidity()
        // Both parts are required. Because saveMessage blanks the message ID, this returns null
        // after any saveMessage until saveAcmValidity runs again.
        if (environment == null || messageId == null) return null

        return AcmServerValidity(UUID.fromString(messageId), environment)
    }

    // An empty stored value is treated as absent
    private fun readRepo(key: String): String? {
        val value = acmRepo.read(key)
        return if (value == "") null else value
    }

    private fun updateRepo(key: String, value: String?) {
        // Null is stored as an empty string, which readRepo turns back into null. For example,
        // saveCulture(null) followed by getPreviousCulture() returns null.
        acmRepo.createOrUpdate(key, value ?: "")
    }

    private fun updateRepo(updates: Map<String, String>) {
        // All pairs go to the repository in a single createOrUpdate call rather than one call per
        // key.
        acmRepo.createOrUpdate(updates)
    }

    //region save repo methods
    fun saveRuntimeInfo(appRuntimeInfo: RuntimeInformation) {
        // The value is stored through toString, so getRuntimeInfo returns that text rather than a
        // RuntimeInformation object.
        updateRepo(runtimeInfoKey, appRuntimeInfo.toString())
    }

    fun saveResultId(resultID: UUID?) {
        updateRepo(resultIdKey, resultID?.toString())
    }

    fun saveCulture(culture: String?) {
        updateRepo(cultureKey, culture)
    }

    fun saveLastCheckTime(checkTime: Long?) {
        updateRepo(lastCheckTimeKey, checkTime?.toString())
    }

    fun saveLastRetrievedMessageID(messageID: UUID?) {
        updateRepo(lastRetrievedMessageIDKey, messageID?.toString())
    }

    fun saveMessageAckCount(count: Int?) {
        updateRepo(messageAckCountKey, count?.toString())
    }

    fun saveLastWarningTime(updatedWarningTime: Long?) {
        updateRepo(lastWarningTimeKey, updatedWarningTime?.toString())
    }

    fun saveMessage(acmServerMessage: AcmServerMessage?) {
        // A null message writes empty strings for every field, which clears the stored message.
        updateRepo(createUpdateMap(acmServerMessage))
    }

    fun saveEnvironmentValidity(environmentValidity: EnvironmentValidity) {
        updateRepo(environmentValidityKey, environmentValidity.name)
    }

    fun saveAcmValidity(acmServerValidity: AcmServerValidity) {
        // These are two separate writes, environment first and message ID second, rather than a
        // single map update.
        saveEnvironmentValidity(acmServerValidity.environmentValidity)
        updateRepo(messageIdKey, acmServerValidity.messageId.toString())
    }

    private fun createUpdateMap(acmServerMessage: AcmServerMessage?): Map<String, String> {
        // Besides the message fields, the map blanks the message ID and last retrieved message ID,
        // so getAcmValidity and getLastRetrievedMessageID return null afterwards.
        return mapOf(
                Pair(appUpgradeUrlKey, acmServerMessage?.appUpgradeUrl ?: ""),
                Pair(messageKey, acmServerMessage?.message ?: ""),
                Pair(moreInfoUrlKey, acmServerMessage?.moreInfoUrl ?: ""),
                Pair(messageDisplayFrequencyKey, acmServerMessage?.messageDisplayFrequencySeconds?.toString()
                        ?: ""),
                Pair(maxMessageDisplaysKey, acmServerMessage?.maxMessageDisplays?.toString() ?: ""),

                Pair(messageIdKey, ""),
                Pair(lastRetrievedMessageIDKey, "")
        )
    }
}
