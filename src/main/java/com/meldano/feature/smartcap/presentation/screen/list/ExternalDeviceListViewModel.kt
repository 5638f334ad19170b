/*
 * Backs a list screen with three state flows: the managed smart caps, enriched from the
 * repository, plus extra slot counts and Bluetooth on/off state passed through unchanged.
 */
package com.meldano.feature.smartcap.presentation.screen.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The caps flow is collected eagerly from creation and reads as an empty list until the first
 * mapped emission.
 */
@HiltViewModel
class ExternalDeviceListViewModel @Inject constructor(
    smartCapRepository: SmartCapRepository,
    bluetoothStateUseCase: BleOnOffStatusUseCase,
    smartCapManagerCollection: SmartCapManagerCollection,
    resource: AccessResourceUseCase
) : ViewModel() {

    // Fills in each cap's stored name and default drug before exposing the list
    val smartCaps: StateFlow<List<SmartCap>> = smartCapManagerCollection
        .smartCaps
        .map {
            // Names for every cap are fetched in one batch keyed by id, and a cap with no stored
            // name gets an empty string.
            val smartCapNames =
                smartCapRepository.loadSmartCapNames(it.map { smartCap -> smartCap.id }).toMap()
            it.map { smartCap ->
                smartCap.initializeNameAndModel(
                    resource,
                    smartCapNames[smartCap.id] ?: ""
                )
                // Unlike names, the default drug is loaded with one repository call per cap on
                // every emission.
                val defaultDrug = smartCapRepository.loadDefaultDrug(smartCap.id)
                // A null result leaves whatever default drug the cap already had.
                if (defaultDrug != null) {
                    smartCap.defaultDrug = defaultDrug
                }
                // The same cap instances from the manager collection are mutated and re-emitted,
                // not copies.
                smartCap
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList()
        )

    /**
     * Exposed directly from the collection, with no mapping.
     */
    val extraSlotCounts: StateFlow<List<SmartCapExtraSlotCount>> =
        smartCapManagerCollection.extraSlotCounts

    val bluetoothOnOffState: StateFlow<BluetoothOnOffState> =
        bluetoothStateUseCase.bluetoothOnOffState

}
