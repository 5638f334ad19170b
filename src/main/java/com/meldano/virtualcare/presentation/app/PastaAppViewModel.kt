/*
 * Works out the app's start route from three startup checks and queues any extra global screens
 * that should follow it. Each check runs in its own coroutine and writes one nullable flag.
 * startDestinationRoute combines the three flags and stays null until every flag is set. It then
 * picks one route and appends any other needed screens to globalScreenOrderQueue.
 */
package com.meldano.virtualcare.presentation.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.onboarding.data.repository.DiagnosisTypeRepository
import com.meldano.feature.onboarding.presentation.navigation.InsertUserInfoDestination
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.stateInWhileSubscribed
import com.meldano.global.domain.usecase.GetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class PastaAppViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val userRepository: UserRepository,
    private val diagnosisTypeRepository: DiagnosisTypeRepository,
) : ViewModel() {

    /**
     * Null means the check has not finished yet, which keeps startDestinationRoute at null.
     */
    private val _needsOnboarding = MutableStateFlow<Boolean?>(null)
    private val _needsDiagnosisType = MutableStateFlow<Boolean?>(null)
    private val _needsRevisionAgreement = MutableStateFlow<Boolean?>(null)

    val globalScreenOrderQueue = MutableStateFlow<ArrayDeque<GlobalScreenType>>(ArrayDeque())

    /**
     * Each check launches as a child of this coroutine, so all three run at the same time and can
     * finish in any order.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            checkNeedsOnboarding()
            checkNeedsDiagnosisType()
            checkNeedsRevisionAgreement()
        }
    }

    /**
     * Example: revision true, onboarding true, diagnosis false gives the terms revision route and
     * a queue holding only INSERT_USER_INFO.
     */
    val startDestinationRoute: StateFlow<String?> = combine(
        _needsOnboarding,
        _needsDiagnosisType,
        _needsRevisionAgreement
    ) { needsOnboarding, needsDiagnosisType, needsRevisionAgreement ->

        if (needsOnboarding == null || needsDiagnosisType == null || needsRevisionAgreement == null) null
        else {
            // A pending terms revision comes first; user info and then diagnosis type are queued
            // to follow it, in that order.
            if (needsRevisionAgreement) {
                if (needsOnboarding) enqueueGlobalScreen(GlobalScreenType.INSERT_USER_INFO)
                if (needsDiagnosisType) enqueueGlobalScreen(GlobalScreenType.DIAGNOSIS_TYPE_SETTING)
                TermsAgreementRevisionDestination.route
            } else if (needsOnboarding) {
                if (needsDiagnosisType) enqueueGlobalScreen(GlobalScreenType.DIAGNOSIS_TYPE_SETTING)
                InsertUserInfoDestination.route
            } else {
                // With nothing left to do, the route goes to the diary graph.
                if (needsDiagnosisType) GlobalScreenType.DIAGNOSIS_TYPE_SETTING.route
                else "diaryGraph"
            }
        }
    }.stateInWhileSubscribed(viewModelScope, null)


    private fun CoroutineScope.checkNeedsOnboarding(): Job = launch {
        val user = userRepository.getUser(false)

        // A null user counts as not needing onboarding.
        _needsOnboarding.value = user?.needsOnboarding ?: false
    }

    private fun CoroutineScope.checkNeedsDiagnosisType(): Job = launch {
        val response = diagnosisTypeRepository.getDiagnosisTypeStatus()

        if (response is ApiResponse.Success) {
            // Diagnosis type setup is needed only when no checklist exists yet.
            _needsDiagnosisType.value = response.data.hasChecklist.not()
        }

        if (response is ApiResponse.Failure) {
            // A failed status call resolves to false, so the start route can still be chosen.
            _needsDiagnosisType.value = false
        }
    }

    private fun CoroutineScope.checkNeedsRevisionAgreement(): Job = launch {
        val result = getTermsUseCase.getRevisionTerms(RevisionTermsType.ALL)

        if (result is ApiResponse.Success) {
            // Any returned revision terms mean the user must agree again.
            _needsRevisionAgreement.value = result.data.isNotEmpty()
        }

        if (result is ApiResponse.Failure) {
            _needsRevisionAgreement.value = false
        }
    }

    /**
     * Appends to the end of the deque, so screens come out in the order they were queued.
     */
    private fun enqueueGlobalScreen(globalScreenType: GlobalScreenType) {
        val queue = globalScreenOrderQueue.value
        queue.addLast(globalScreenType)
        globalScreenOrderQueue.value = queue
    }

}
