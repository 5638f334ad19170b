/*
 * Exposes LandingUseCase's diary landing data and change flag to the UI. It holds no state of its
 * own, and each method delegates to the use case.
 */
package com.meldano.global.domain

import androidx.lifecycle.ViewModel
import com.meldano.foundation.chart.common.extension.toUtcLocalDateTime
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.LandingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class RefreshViewModel @Inject constructor(
    private val landingUseCase: LandingUseCase
) : ViewModel() {

    val isChanged: StateFlow<Boolean> = landingUseCase.isChanged

    fun landingWithoutFocus() {
        // The landing data carries only the current time in UTC. It is set before the flag is
        // raised, so collectors of isChanged read the new data.
        setLandingData(DiaryLandingData(landingTime = Instant.now().toUtcLocalDateTime()))
        changed()
    }

    fun changed() = landingUseCase.changed()
    fun unchanged() = landingUseCase.unchanged()

    fun getLandingTime(): LocalDateTime? = landingUseCase.getDiaryLandingTime()

    fun getLandingData(): DiaryLandingData = landingUseCase.diaryLandingData

    fun setLandingData(landingData: DiaryLandingData) =
        landingUseCase.run { diaryLandingData = landingData }

    fun resetLandingData() = landingUseCase.resetDiaryLandingData()
}
