/*
 * Loads the CGM revision terms, turns a successful response into UI models, and publishes them on
 * a shared flow. A failed response sends an analytics debug event and publishes null instead.
 * Callers also get a Boolean that tells them whether there is anything to show.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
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
class CgmTermsAgreementRevisionViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase
) : ViewModel() {
    /**
     * With the default settings there is no replay or buffer, so emit waits for current collectors
     * and a collector that subscribes later never sees the value.
     */
    private val _terms = MutableSharedFlow<List<TermsUiModel>?>()
    val terms: SharedFlow<List<TermsUiModel>?> = _terms.asSharedFlow()

    suspend fun getRevisionTerms(): Boolean {
        var uiModels: List<TermsUiModel>? = null

        getTermsUseCase.getRevisionTerms(termsType = RevisionTermsType.CGM).apply {
            if (this is ApiResponse.Success) {
                uiModels = this.data.map { it.toUiModel() }
            }
            if (this is ApiResponse.Failure) {
                trackForEventType(
                    AnalyticsEventType.debug_api_failure_get_revision_terms,
                    mapOf(
                        "type" to RevisionTermsType.CGM.type,
                        "error" to this.message.toString()
                    )
                )
            }
        }

        // Null is emitted on failure or on any response that is not Success, so collectors always
        // get a value for each call.
        _terms.emit(uiModels)
        // True only for a non-empty list: an empty Success list and a failure both return false.
        return uiModels?.isNotEmpty() ?: false
    }
}
