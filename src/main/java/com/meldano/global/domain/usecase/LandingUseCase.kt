/*
 * Keeps app-wide landing state in a single shared instance. It holds a changed flag, writable only
 * through changed and unchanged and observable as a StateFlow, and diary landing data that callers
 * assign, query and reset.
 */
package com.meldano.global.domain.usecase

import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LandingUseCase @Inject constructor() {
    private val _isChanged: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isChanged: StateFlow<Boolean> = _isChanged.asStateFlow()

    /**
     * The landing data is replaced as a whole, and reset swaps in a fresh default instance.
     */
    var diaryLandingData: DiaryLandingData = DiaryLandingData()

    fun changed() {
        _isChanged.value = true
    }

    fun unchanged() {
        _isChanged.value = false
    }

    fun getDiaryLandingTime(): LocalDateTime? {
        return diaryLandingData.landingTime
    }

    fun isDiaryLandingRecordType(): Boolean {
        // A record landing needs both type and id, so either one alone returns false.
        return diaryLandingData.landingRecordType != null &&
            diaryLandingData.landingRecordId != null
    }

    fun resetDiaryLandingData() {
        diaryLandingData = DiaryLandingData()
    }
}
