/*
 * Drives the screens for connecting a Mallya smart cap. It tracks the connection step and the
 * onboarding step, exposes the newly registered and newly mounted cap, and passes on pairing
 * errors from the manager collection. Scanning is started and stopped through that same
 * collection. Once a cap is registered, saveConnectedDevice either stores it with a default drug
 * or, when no drug is given, unregisters everything not already saved, and save outcomes are
 * emitted as one-shot UiState events. A background collector answers each device clock check by
 * comparing the device time with the phone clock.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapProcessingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.usecase.CheckRegisteredMountingUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SaveSmartCapUseCase
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import com.meldano.feature.smartcap.presentation.model.OnboardingStep
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.TimeFormat
import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ConnectMallyaCapViewModel @Inject constructor(
    private val smartCapManagerCollection: SmartCapManagerCollection,
    private val formatTimeUseCase: FormatTimeUseCase,
    private val resource: AccessResourceUseCase,
    private val saveSmartCapUseCase: SaveSmartCapUseCase,
    private val unregisterSmartCapUseCase: UnregisterSmartCapUseCase,
    checkRegisteredMountingUseCase: CheckRegisteredMountingUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {
    private val _currentStep: MutableStateFlow<MallyaCapConnectionStep> =
        MutableStateFlow(MallyaCapConnectionStep.SelectDrug)
    val currentStep: StateFlow<MallyaCapConnectionStep> = _currentStep.asStateFlow()

    private val _currentOnboardingStep: MutableStateFlow<OnboardingStep> =
        MutableStateFlow(OnboardingStep.Step1)
    val currentOnboardingStep: StateFlow<OnboardingStep> = _currentOnboardingStep.asStateFlow()

    /**
     * Started eagerly, so the latest registered cap is held from construction even before the UI
     * collects it; the value is null until the first one arrives.
     */
    val newRegisteredDeviceConnected = smartCapManagerCollection.newRegisteredSmartCap
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Also eager and null at first, so the screen can read whether a registered Mallya cap has
     * been mounted at any time.
     */
    val newRegisteredDeviceMounted = checkRegisteredMountingUseCase
        .getRegistrationSuccessDeviceMountingDetected(SmartCapType.Mallya)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    val smartCapProcessingError: SharedFlow<SmartCapProcessingError> =
        smartCapManagerCollection.smartCapPairingProcessingError

    /**
     * Turns the free slot count into the number of Mallya caps in use; for example, if
     * maxConnectionCount were 4 and 1 extra slot remained, the value would be 3. It reads 0 until
     * the first slot count is emitted.
     */
    private val connectedMallyaCount = smartCapManagerCollection
        .getExtraSlotCount(SmartCapType.Mallya).map { extraSlotCount ->
            SmartCapType.Mallya.maxConnectionCount - extraSlotCount
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Created with no replay, so a result emitted while nothing is collecting is not kept for
     * later collectors.
     */
    private val _registrationResult = MutableSharedFlow<UiState<Unit>>()
    val registrationResult = _registrationResult.asSharedFlow()

    init {
        viewModelScope.launch (Dispatchers.IO){
            smartCapManagerCollection.utcTimeVerifier.collect {
                // Absolute gap in whole seconds between the phone and device clocks; a device 1 s
                // behind gives 1 and passes, while a gap of 2 s or more fails the check.
                val timeErrorInSec = abs(Instant.now().epochSecond - it.deviceUtcTime)
                it.verifier.verify(timeErrorInSec < 2)
            }
        }
    }

    fun formatTime(timeLeftInSec: Long) = formatTimeUseCase.formatSeconds(
        timeLeftInSec,
        TimeFormat.MinuteSecond
    )

    fun initOnboardingStep() {
        _currentOnboardingStep.value = OnboardingStep.Step1
    }

    fun nextOnboardingStep() {
        // Moves forward by ordinal; calling this on the last entry indexes past the end and
        // throws, so callers must stop at the final step.
        _currentOnboardingStep.value =
            OnboardingStep.entries[_currentOnboardingStep.value.ordinal + 1]
    }

    fun prevOnboardingStep() {
        // Moves back by ordinal; calling this on the first entry gives index -1 and throws.
        _currentOnboardingStep.value =
            OnboardingStep.entries[_currentOnboardingStep.value.ordinal - 1]
    }

    fun saveConnectedDevice(
        registeredSmartCap: SmartCap?,
        defaultDrug: SmartCapDrug?
    ) {
        // Without a registered cap there is nothing to save or unregister, so the call does
        // nothing.
        if (registeredSmartCap == null) return
        // When no drug is chosen the cap is not saved; instead all registrations that were not
        // previously saved are released.
        if (defaultDrug == null) {
            unregisterAllExceptSavedDevices()
        } else {
            viewModelScope.loadData(
                call = {
                    saveSmartCapUseCase.save(
                        registeredSmartCap,
                        defaultDrug
                    )
                },
                onSuccess = {
                    _registrationResult.emit(UiState.Success(Unit))
                    connectedMallyaCount.value.let {
                        // Records the connected Mallya count as a user attribute, using the cached
                        // value at the moment the save succeeds.
                        AmplitudeManager.setUserAttributes(
                            mapOf("mallya" to it.toString())
                        )
                    }
                },
                onError = {
                    _registrationResult.emit(getServerErrorState(resource))
                },
                onNetworkError = {
                    _registrationResult.emit(getNetworkErrorState(resource))
                }
            )
        }
    }

    fun startScan() {
        smartCapManagerCollection.scan(SmartCapType.Mallya)
    }

    fun stopScan() {
        smartCapManagerCollection.stopScan(SmartCapType.Mallya)
    }

    /**
     * Runs on the IO dispatcher and returns the Job, so a caller can wait on it or cancel it.
     */
    fun unregisterAllExceptSavedDevices() = viewModelScope.launch(Dispatchers.IO) {
        unregisterSmartCapUseCase.unregisterAllExceptSaved()
    }

    fun updateCurrentStep(step: MallyaCapConnectionStep) {
        _currentStep.update {
            step
        }
    }
}
