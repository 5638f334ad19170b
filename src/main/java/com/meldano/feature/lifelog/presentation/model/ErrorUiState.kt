/*
 * Builds error UI states from string resources through AccessResourceUseCase: one for network
 * failures, and one for server errors that uses the unknown-error message.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.global.domain.usecase.AccessResourceUseCase

fun getNetworkErrorState(resource: AccessResourceUseCase): UiState.Error = UiState.Error(resource.string(R.string.network_error))
fun getServerErrorState(resource: AccessResourceUseCase): UiState.Error = UiState.Error(resource.string(R.string.unknown_error))
