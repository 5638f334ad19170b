/*
 * Holds the favorite-feed screen state: it reads an optional record type from saved state, loads
 * favorites for it on creation, and deletes chosen entries. Both operations hand the delegated
 * loadData a repository call plus success, server-error and network-error handlers. Loaded lists
 * go to the favoriteFeeds state flow, while deletion outcomes go to the separate deleteResult
 * shared flow as one-off events.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.data.repository.FavoriteRepository
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

@HiltViewModel
class FavoriteFeedViewModel @Inject constructor(
    private val favoriteRepository: FavoriteRepository,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by AsyncDataLoaderImpl() {

    /**
     * A missing key gives null; a string that matches no enum constant makes valueOf throw, which
     * is logged and also turned into null.
     */
    val favoriteType: FavoritePghdType? = savedStateHandle.get<String>(KEY_TYPE)?.let {
        runCatching { FavoritePghdType.valueOf(it) }
            .onFailure { t -> Timber.e(t) }
            .getOrNull()
    }

    /**
     * With no replay, a result emitted while nothing is collecting is not kept for later
     * collectors.
     */
    private val _deleteResult = MutableSharedFlow<DeleteResult>()
    val deleteResult = _deleteResult.asSharedFlow()

    private val _favoriteFeeds = MutableStateFlow<UiState<FavoriteRecordResponse>>(UiState.Idle)
    val favoriteFeeds = _favoriteFeeds.asStateFlow()

    /**
     * Runs once per ViewModel instance, so a saved type filters the very first load.
     */
    init {
        loadFavoriteFeeds(favoriteType)
    }

    /**
     * Only deleteResult is told; favoriteFeeds is not reloaded here. A success with a null message
     * emits an empty string.
     */
    fun deleteFavoriteFeeds(feedIds: Set<Long>) {
        viewModelScope.loadData(
            call = { favoriteRepository.deleteFavorite(feedIds.toList()) },
            onSuccess = {
                _deleteResult.emit(DeleteResult.Success(it.message.orEmpty()))
            },
            onError = {
                _deleteResult.emit(
                    DeleteResult.Error(
                        it.message ?: resource.string(R.string.unknown_error)
                    )
                )
            },
            onNetworkError = {
                _deleteResult.emit(
                    DeleteResult.Error(
                        resource.string(R.string.network_error)
                    )
                )
            }
        )
    }

    /**
     * The when is an expression over the enum, so a new FavoritePghdType constant fails to compile
     * until mapped; EXERCISE maps to WORKOUT.
     */
    fun loadFavoriteFeeds(type: FavoritePghdType? = null) {
        viewModelScope.loadData(
            call = {
                favoriteRepository.loadFavoriteRecords(
                    when (type) {
                        null -> null
                        FavoritePghdType.MEAL -> FeedItemDataType.MEAL
                        FavoritePghdType.MEDICATION -> FeedItemDataType.MEDICATION
                        FavoritePghdType.EXERCISE -> FeedItemDataType.WORKOUT
                        FavoritePghdType.INSULIN -> FeedItemDataType.INSULIN
                    }
                )
            },
            onSuccess = { data ->
                _favoriteFeeds.update { UiState.Success(data) }
            },
            onError = {
                _favoriteFeeds.update {
                    // Either error state replaces any earlier Success, so previously loaded data
                    // is no longer exposed.
                    getServerErrorState(resource)
                }
            },
            onNetworkError = {
                _favoriteFeeds.update {
                    getNetworkErrorState(resource)
                }
            }
        )
    }

    companion object {
        /**
         * The saved-state argument must be stored under this exact key for favoriteType to be set.
         */
        private const val KEY_TYPE = "typeKey"
    }
}
