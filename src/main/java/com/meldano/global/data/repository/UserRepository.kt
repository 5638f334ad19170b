/*
 * Keeps the signed-in user and their glucose target range in two state flows, refreshed from the
 * remote data source, with the range also saved in the data store. Both fetchUser and
 * updateRemoteUser pass their response through updateLocalUser. That method caches the user and
 * takes the range from the diagnosis goal, or restores the saved range when there is no diagnosis
 * or the call failed. getUser returns the cached user unless told not to, and otherwise fetches
 * and reports failures through callbacks. deleteUser and a successful logout clear only the cached
 * user, never the range.
 */
package com.meldano.global.data.repository

import com.meldano.common_ui.UiState
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.ModifyUserRequest
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.model.toGlucoseTargetRange
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import timber.log.Timber

@Singleton
class UserRepository @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val dataStore: DataStore,
) {

    companion object {
        /**
         * The JSON-encoded target range is saved under this key, so changing the string makes
         * earlier saved ranges unreadable and they fall back to the default.
         */
        const val USER_GLUCOSE_TARGET_RANGE_KEY = "userDiagnosisType"
    }

    private val _cachedUser = MutableStateFlow<UserDto?>(null)
    val cachedUser: StateFlow<UserDto?> = _cachedUser.asStateFlow()

    /**
     * Holds the default until updateLocalUser runs, because nothing restores the saved range at
     * construction.
     */
    private val _cachedGlucoseTargetRange = MutableStateFlow(GlucoseTargetRange.default)
    val cachedGlucoseTargetRange: StateFlow<GlucoseTargetRange> = _cachedGlucoseTargetRange.asStateFlow()

    private fun deleteUserCache() {
        _cachedUser.value = null
    }

    // Restores the stored target range, falling back to the default when it is missing or unreadable
    private suspend fun getInitialGlucoseTargetRange() {
        // Any exception while reading or decoding is logged and replaced by the default range.
        _cachedGlucoseTargetRange.value = runCatching {
            dataStore.getStringData(USER_GLUCOSE_TARGET_RANGE_KEY).let {
                Json.decodeFromString(GlucoseTargetRange.serializer(), it)
            }
        }.onFailure {
            Timber.e(it)
        }.getOrDefault(GlucoseTargetRange.default)
    }

    private suspend fun updateLocalUser(response: ApiResponse<UserDto>) {
        when (response) {
            is ApiResponse.Success -> {
                _cachedUser.value = response.data
                // A diagnosis from the server overrides the saved range and is written back, so a
                // later failed call restores this value.
                response.data.diagnosis?.let { diagnosis ->
                    diagnosis.value.goalValue.toGlucoseTargetRange().let { glucoseTargetRange ->
                        _cachedGlucoseTargetRange.value = glucoseTargetRange
                        Json.encodeToString(GlucoseTargetRange.serializer(), glucoseTargetRange)
                            .let { dataStore.setStringData(USER_GLUCOSE_TARGET_RANGE_KEY, it) }
                    }
                } ?: getInitialGlucoseTargetRange()
            }
            else -> getInitialGlucoseTargetRange()
        }
    }

    suspend fun deleteUser(): ApiResponse<Unit> {
        // The cache is cleared before the request, so the cached user is gone even if the deletion
        // fails.
        deleteUserCache()
        return userRemoteDataSource.deleteUser()
    }

    suspend fun fetchUser(): ApiResponse<UserDto> =
        userRemoteDataSource.getUser().also {
            updateLocalUser(it)
        }

    suspend fun getUser(
        useCache: Boolean = true,
        onFailure: (String?) -> Unit = {},
        onNetworkError: () -> Unit = {},
        onServerError: () -> Unit = {},
    ): UserDto? =
        when {
            // A null cache also leads to a fetch, and useCache = false forces one, which refreshes
            // both flows through fetchUser.
            useCache && cachedUser.value != null -> cachedUser.value
            else -> when (val response = fetchUser()) {
                is ApiResponse.Success -> response.data
                is ApiResponse.Failure -> {
                    // onFailure runs for every failure, possibly with a null message, before the
                    // type-specific callback. Other failure types get only onFailure.
                    response.getMessageOrNull().let {
                        onFailure(it)
                    }
                    when (response) {
                        is ApiResponse.Failure.NetworkError -> onNetworkError()
                        is ApiResponse.Failure.HttpError -> onServerError()
                        else -> Unit
                    }
                    null
                }
            }
        }

    suspend fun logout(): UiState<ApiResponse<Unit>> =
        when (val response = userRemoteDataSource.logout()) {
            is ApiResponse.Success -> {
                // Only a successful logout clears the cache, so after a failed logout the user
                // stays cached.
                deleteUserCache()
                UiState.Success(response)
            }
            is ApiResponse.Failure.HttpError -> {
                UiState.Error(response.getMessageOrNull())
            }
            is ApiResponse.Failure.NetworkError -> {
                UiState.Error(
                    message = response.getMessageOrNull(),
                    isNetworkError = true,
                )
            }
            else -> {
                UiState.Error(response.getMessageOrNull())
            }
        }

    suspend fun updateRemoteUser(request: ModifyUserRequest): ApiResponse<UserDto> =
        userRemoteDataSource.modifyUser(request).also {
            updateLocalUser(it)
        }

    suspend fun updateUserIfTimeZoneChanged() {
        TimeZone.getDefault().id.also { timeZoneId ->
            if (_cachedUser.value?.timeZoneId?.let { it != timeZoneId } == true) {
                timeZoneId.let {
                    updateRemoteUser(ModifyUserRequest(timeZoneId = it))
                }
            }
        }
    }
}
