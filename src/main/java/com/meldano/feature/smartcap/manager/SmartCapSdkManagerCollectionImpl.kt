/*
 * Fans out to one SDK manager per SmartCap type and folds their flows into single app-wide
 * streams. Per-manager state is joined with combine, so each result is rebuilt whenever any
 * manager changes and lists are concatenated in the map's iteration order. One-shot events are
 * joined with merge instead, so each event passes through once as it arrives. The property flows
 * start eagerly in the application scope and collect from construction on. Commands find the
 * manager by type, or by the type of a cap found in the joined lists, and do nothing when no
 * manager or cap matches.
 */
package com.meldano.feature.smartcap.manager

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.model.UtcTimeVerifier
import com.meldano.global.data.di.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

internal class SmartCapSdkManagerCollectionImpl @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val managers: Map<SmartCapType, SmartCapSdkManager>,
) : SmartCapManagerCollection {

    /**
     * Becomes true only once every manager reports initialized; false results are filtered out, so
     * subscribers never see false, and with no replay a subscriber that arrives after the true
     * emission sees nothing.
     */
    override val isInitialized: SharedFlow<Boolean> =
        combine(managers.values.map { it.isSdkInitialized }) { isInit -> isInit.all { it } }
            .filter { it }
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    /**
     * Any single manager reporting an expired key makes this true; because false values are
     * filtered, the state starts at false and, once true, stays true.
     */
    override val isExpiredSdkLicenseKey: StateFlow<Boolean> =
        combine(managers.values.map { it.isExpiredSdkLicenseKey }) { isExpired -> isExpired.any { it } }
            .filter { it }
            .stateIn(coroutineScope, SharingStarted.Eagerly, false)

    /**
     * True while at least one manager scans, e.g. [false, true] gives true.
     */
    override val isScanning: StateFlow<Boolean> =
        combine(managers.values.map { it.isScanning }) { isScanning -> isScanning.any { it } }
            .stateIn(coroutineScope, SharingStarted.Eagerly, false)

    /**
     * Merged without replay, so only collectors present at the moment of emission receive a
     * verifier.
     */
    override val utcTimeVerifier: SharedFlow<UtcTimeVerifier> =
        managers.entries.map { it.value.utcTimeVerifier }
            .merge()
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    override val newRegisteredSmartCap: SharedFlow<SmartCap> =
        managers.entries.map { manager -> manager.value.newRegisteredSmartCap }
            .merge()
            .filterNotNull()
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    /**
     * combine waits until every manager has emitted once, so the initial empty list holds until
     * then; after that, e.g. [a] and [b, c] give [a, b, c].
     */
    override val connectedSmartCaps: StateFlow<List<SmartCap>> =
        combine(managers.values.map { it.connectedSmartCaps }) {
            it.flatMap { caps -> caps.toList() }
        }
            .filterNotNull()
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    override val newMountedSmartCap: SharedFlow<SmartCap> =
        managers.values
            .map { it.newMountedSmartCap }
            .merge()
            .filterNotNull()
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    override val smartCaps: StateFlow<List<SmartCap>> =
        combine(managers.values.map { it.smartCaps }) {
            it.flatMap { caps -> caps.toList() }
        }
            .filterNotNull()
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    override val injections: StateFlow<List<DrugInjection>> =
        combine(managers.values.map { it.injections }) {
            it.flatMap { injections -> injections.toList() }
        }
            .filterNotNull()
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    override val newInjections: SharedFlow<List<DrugInjection>> = managers.values
        .map { it.newInjections }
        .merge()
        .filterNotNull()
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    override val drugUpdatedInjections: SharedFlow<List<DrugInjection>> = managers.values
        .map { it.drugUpdatedInjections }
        .merge()
        .filterNotNull()
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    /**
     * Each manager's count is tagged with its own map key, so the list holds one entry per
     * manager, in map order.
     */
    override val extraSlotCounts: StateFlow<List<SmartCapExtraSlotCount>> =
        combine(
            managers.entries
                .map { entry ->
                    val extraSlotCount = entry.value.extraSlotCount
                    extraSlotCount.map { count ->
                        SmartCapExtraSlotCount(entry.key, count)
                    }
                }
        ) { it.toList() }
            .filterNotNull()
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Only the first cap of the joined list decides the state, so with several caps the one from
     * the earliest manager in map order wins.
     */
    override val generalDisplayState: StateFlow<Pair<SmartCapStateCategory, SmartCapType>> =
        smartCaps.map { caps ->
            if (caps.isEmpty()) {
                SmartCapStateCategory.NONE to SmartCapType.None
            } else {
                caps.first().deviceStatus.stateCategory to caps.first().type
            }
        }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = SmartCapStateCategory.NONE to SmartCapType.None
        )

    override val smartCapPairingProcessingError: SharedFlow<SmartCapProcessingError> =
        managers.entries.map { manager -> manager.value.smartCapPairingProcessingError }
            .merge()
            .filterNotNull()
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    override val smartCapReconnectionProcessingErrors: SharedFlow<SmartCapProcessingError> =
        managers.entries.map { manager -> manager.value.smartCapReconnectionProcessingError }
            .merge()
            .filterNotNull()
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    /**
     * Because combine re-emits on any manager's change, a non-empty error list from one manager is
     * emitted again whenever another manager's errors change; empty lists are dropped.
     */
    override val smartCapInjectionErrors: SharedFlow<List<SmartCapInjectionError>> =
        combine(managers.entries.map { manager -> manager.value.smartCapInjectionErrors }) { errors ->
            errors.flatMap { it.toList() }
        }
            .filter { error -> error.isNotEmpty() }
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    /**
     * Types with no manager in the map are skipped silently.
     */
    override fun initActiveSdks(types: List<SmartCapType>) {
        types.forEach { type ->
            managers[type]?.initSdk()
        }
    }

    /**
     * Asks every manager to fetch, whatever its type was passed to initActiveSdks.
     */
    override fun refresh() {
        managers.values.forEach { it.fetchSmartCaps() }
    }

    override fun refresh(smartCapType: SmartCapType) {
        managers[smartCapType]?.fetchSmartCaps()
    }

    override fun scan(smartCapType: SmartCapType) {
        managers[smartCapType]?.connect()
    }

    override fun stopScan(smartCapType: SmartCapType) {
        managers[smartCapType]?.stopScan()
    }

    /**
     * The id is resolved against the current value of smartCaps, and only a MallyaCap is forwarded
     * to the manager of its type.
     */
    override fun unregister(smartCapId: String) {
        when (val smartCap = smartCaps.value.find { it.id == smartCapId }) {
            is MallyaCap -> {
                managers[smartCap.type]?.unregister(smartCap)
            }

            SmartCap.None, null -> { /** NOOP **/
            }
        }
    }

    override fun unregisterAll() = managers.values.forEach { it.unregisterAll() }

    /**
     * Candidates come from currentRegisteredSmartCaps, but each removal goes through unregister,
     * which looks the id up in smartCaps.value.
     */
    override fun unregisterAllExcept(savedSmartCapIds: List<String>) =
        currentRegisteredSmartCaps
            .filterNot { smartCap -> savedSmartCapIds.contains(smartCap.id) }
            .forEach { smartCap -> unregister(smartCap.id) }

    /**
     * Each call builds a new StateFlow that is active only while subscribed; -1 stands for no
     * entry of that type, e.g. before the manager has emitted a count.
     */
    override fun getExtraSlotCount(smartCapType: SmartCapType): StateFlow<Int> =
        extraSlotCounts
            .map {
                it.find { slot -> slot.type == smartCapType }?.extraSlotCount ?: -1
            }
            .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), -1)

    /**
     * Only the Mallya type is forwarded; any other type leaves the drug unchanged.
     */
    override fun setDrug(smartCapType: SmartCapType, smartCapId: String, drug: SmartCapDrug) {
        when (smartCapType) {
            SmartCapType.Mallya -> {
                managers[smartCapType]?.setDrug(smartCapId, drug)
            }

            else -> {
                /** NOOP **/
            }
        }
    }

    override fun setDrug(
        smartCapId: String,
        mountingId: Int,
        duid: Long,
        drug: SmartCapDrug
    ) {
        // Returns without effect when the id is not in the current joined smartCaps list.
        val smartCap = smartCaps.value.find { it.id == smartCapId } ?: return
        managers[smartCap.type]?.setDrug(
            smartCapId = smartCapId,
            mountingId = mountingId,
            duid = duid,
            drug = drug
        )
    }

    /**
     * Pairs the latest registered cap with the latest mounted cap and emits the mounted one only
     * when their ids match: registering A and then mounting A emits A, while a later registration
     * of C yields null, which is filtered out. The type parameter is not used in the body.
     */
    override fun getMountEventWithRegisteredSmartCap(type: SmartCapType): SharedFlow<SmartCap> =
        combine(
            newRegisteredSmartCap,
            newMountedSmartCap
        ) { registeredSmartCap, mountedSmartCap ->
            mountedSmartCap.takeIf { sc ->
                registeredSmartCap.id == sc.id
            }
        }
            .filterNotNull()
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed())

    /**
     * Read from the managers like [currentRegisteredSmartCaps], so it holds at once after init.
     */
    override val smartCapIdMountingIdMap: Map<String, Int>
        get() = currentRegisteredSmartCaps.associate { it.id to it.mountingInfo.mountingId }

    override fun setLastDUID(smartCapId: String, duid: Long) {
        // Looks the cap up in the managers' lists directly rather than in the smartCaps StateFlow,
        // so a cap the managers already hold is found even before that flow has emitted.
        val smartCap = currentRegisteredSmartCaps.find { it.id == smartCapId } ?: return
        managers[smartCap.type]?.setLastDUID(smartCapId, duid)
    }

    /**
     * Read on each access from every manager's allSmartCaps and flattened in map order.
     */
    override val currentRegisteredSmartCaps: List<SmartCap>
        get() = managers.values.map { it.allSmartCaps }.flatten()
}
