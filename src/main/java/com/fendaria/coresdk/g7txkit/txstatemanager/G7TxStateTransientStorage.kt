package com.fendaria.coresdk.g7txkit.txstatemanager

import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxNotPairedModel
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.g7txkit.txservice.models.G7TxNotPairedModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import support.KeySource
import app.loader.StringDecoder

class G7TxStateTransientStorage {

    @Serializable
    class TransientModelContainer {
        var notPairedModel: G7TxNotPairedModel? = null
    }

    private var isDirty: Boolean = false

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var modelContainer: TransientModelContainer = runBlocking(Dispatchers.IO) {
        try {
            val jsonPreference = InjectedValues.get<ISettingsService>().getKeyValue(modelStorageKey) ?:
                    return@runBlocking TransientModelContainer()

            return@runBlocking Json.decodeFromString<TransientModelContainer>(JsonHelper.gsonWithNoAdapters.fromJson(jsonPreference, String::class.java))

        } catch (e: Exception) {
            return@runBlocking TransientModelContainer()
        }
    }

    /**
     * Clear the current G7 Transient State not paired model state.
     */
    fun clearNotPairedModel() {
        modelContainer.notPairedModel = null
        isDirty = true
    }

    /**
     * Get, or create, the G7 Transient State not paired model.
     *
     * @return The G7 Transient State not paired model.
     */
    fun getOrCreateNotPairedModel(): TxNotPairedModel {
        val timeProvider = InjectedValues.get<ITimeProvider>()

        modelContainer.notPairedModel?.let { return it }

        val model = G7TxNotPairedModel(previousTxId = modelContainer.notPairedModel?.previousTxId,
            previousPairingCode = modelContainer.notPairedModel?.previousPairingCode,
            previousFoundTransmitterCount = modelContainer.notPairedModel?.previousFoundTransmitterCount,
            modelContainer.notPairedModel?.errors,
            timeProvider.currentTime)

        modelContainer.notPairedModel = model
        isDirty = true

        return model
    }

    /**
     * Determine if the G7 Transient State model is empty.
     *
     * @return True if all models are deemed empty.
     */
    fun isModelEmpty(): Boolean {
        return modelContainer.notPairedModel == null
    }

    /**
     * Commit the current G7 Transient State model state to the settings service, if it has changed.
     */
    fun updateIfNeeded() {
        if (!isDirty)
        {
            return
        }

        InjectedValues.get<ISettingsService>().setKeyValue(Json.encodeToString(modelContainer), modelStorageKey)

        isDirty = false
    }

    private companion object {
        private val modelStorageKey = StringDecoder.decode("", (KeySource.value() xor 0x2fc9).toShort(), (KeySource.value() xor 0x74bb).toShort())
    }
}
