/*
 * Fetches the SMART_CAP revision terms, maps them to UI models and publishes a non-empty list on a
 * shared flow. The Boolean result tells the caller whether anything was published. The flow has no
 * replay, so a collector must already be subscribed before getRevisionTerms is called, or the
 * emitted list is lost.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.usecase.GetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class SmartCapAgreementRevisionViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
) : ViewModel() {
    /**
     * Default MutableSharedFlow with no replay or buffer: emit waits for the current subscribers,
     * and with none the value is simply dropped.
     */
    private val _revisionTerms = MutableSharedFlow<List<TermsUiModel>>()
    val revisionTerms: SharedFlow<List<TermsUiModel>> = _revisionTerms.asSharedFlow()

    suspend fun getRevisionTerms(): Boolean {
        getTermsUseCase.getRevisionTerms(RevisionTermsType.SMART_CAP).let { response ->
            when (response) {
                is ApiResponse.Success -> {
                    response.data.map { it.toUiModel() }.let { terms ->
                        if (terms.isNotEmpty()) {
                            _revisionTerms.emit(terms)
                        }
                        // True only when a list was emitted; an empty successful response yields
                        // false and no emission.
                        return terms.isNotEmpty()
                    }
                }

                else -> Unit
            }
        }
        // Any non-Success response lands here with nothing emitted.
        return false
    }
}
