/*
 * Sends a request to save a record as a favorite and reports the outcome to the screen as a
 * RecordFavoriteResult. addFavoriteRecord builds a FavoriteRecordRequest from a
 * FavoriteRecordState and hands it to loadData, which the class gets by delegating DataLoader to
 * AsyncDataLoaderImpl. Each of the success, server-error and network-error callbacks emits one
 * result to _addResult. A screen should collect addResult before calling, because results emitted
 * with no collector are lost.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.data.dto.FavoriteBaseResponse
import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.repository.FavoriteRepository
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.foundation.retrofit2.adapter.toMoshiJsonObject
import com.meldano.foundation.retrofit2.response.ErrorDto
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class RecordFavoriteViewModel @Inject constructor(
    private val repository: FavoriteRepository,
    private val resource: AccessResourceUseCase,
) : ViewModel(),
    DataLoader by AsyncDataLoaderImpl() {

    /**
     * The flow has no replay and no buffer. emit suspends until the current collectors take the
     * value, and it drops the value if nothing is collecting.
     */
    private val _addResult = MutableSharedFlow<RecordFavoriteResult>()
    val addResult: SharedFlow<RecordFavoriteResult> = _addResult.asSharedFlow()

    fun addFavoriteRecord(state: FavoriteRecordState) {
        // A null title throws here, on the caller's thread, before any request is started.
        val title = requireNotNull(state.title) { "Title must not be null" }

        viewModelScope.loadData(
            call = {
                repository.recordFavorite(
                    FavoriteRecordRequest(
                        apiVersion = when (state.type) {
                            // The API version depends on the type: MEAL uses v1, WORKOUT uses v2,
                            // and INSULIN and MEDICATION use v3. Any other type throws inside the
                            // call lambda, so the exception is raised within loadData rather than
                            // in this method.
                            FeedItemDataType.MEAL -> "v1"
                            FeedItemDataType.WORKOUT -> "v2"
                            FeedItemDataType.INSULIN,
                            FeedItemDataType.MEDICATION,
                            -> "v3"
                            else -> throw IllegalArgumentException("Invalid type: ${state.type}")
                        },
                        type = state.type,
                        title = title,
                        pghdCreateRequest = state.pghdCreateRequest.toMoshiJsonObject(),
                    )
                )
            },
            onSuccess = { response: FavoriteBaseResponse ->
                // A success without a message still emits Success, with an empty message.
                _addResult.emit(RecordFavoriteResult.Success(message = response.message.orEmpty()))
            },
            onError = { error: ErrorDto ->
                val message = error.message ?: resource.string(R.string.unknown_error)
                val result = if (error.code == CODE_RECORD_FAVORITE_DULICATE_NAME) {
                    // Only server code 400070 maps to DuplicateNameExist. The message is the
                    // server's or, failing that, the unknown-error string.
                    RecordFavoriteResult.DuplicateNameExist(message)
                } else {
                    // Every other server code becomes a plain Error carrying the same message.
                    RecordFavoriteResult.Error(message)
                }
                _addResult.emit(result)
            },
            onNetworkError = {
                _addResult.emit(RecordFavoriteResult.Error(resource.string(R.string.network_error)))
            }
        )
    }

    companion object {
        // Server error code for a favorite whose name is already taken
        private const val CODE_RECORD_FAVORITE_DULICATE_NAME = 400070
    }
}
