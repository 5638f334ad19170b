/*
 * Loads friends page by page using a Long key, where a null key asks for the first page. load
 * passes the key to the injected loader and maps each returned Friend through mapToState. The next
 * key comes from the response. Any thrown exception or unsuccessful response becomes a
 * LoadResult.Error with a localized message from resource.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.meldano.common_ui.R
import com.meldano.feature.friend.data.dto.FriendsResponse
import com.meldano.feature.friend.presentation.model.FriendState
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.Friend
import com.meldano.global.domain.usecase.AccessResourceUseCase

class FriendPagingSource<T : FriendState>(
    private val loadFriends: suspend (Long?) -> ApiResponse<FriendsResponse>,
    private val mapToState: (Friend) -> T,
    private val resource: AccessResourceUseCase
) : PagingSource<Long, T>() {

    override fun getRefreshKey(state: PagingState<Long, T>): Long? {
        // Uses the nearest page's prevKey plus one, or else its nextKey minus one; for example,
        // prevKey 2 gives 3. With no anchor it returns null, so the reload starts from the first
        // page.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private fun getUnknownError(): LoadResult.Error<Long, T> {
        return LoadResult.Error(Throwable(resource.string(R.string.unknown_error)))
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, T> {
        val key = params.key

        val response = try {
            loadFriends(key)
        } catch (e: Exception) {
            // Returning here means the code below always has a response to check.
            return getUnknownError()
        }

        // Exceptions thrown by mapToState while mapping the page are also caught below and
        // reported as an unknown error.
        try {
            if (response is ApiResponse.Success) {
                val data = response.data.data.map(mapToState)

                // A null key, 0 or a negative key gives no previous page; a key of 3 gives a
                // prevKey of 2.
                val prevKey = if (key != null && key > 0L) {
                    key - 1
                } else {
                    null
                }

                // A null nextId means Paging stops loading further pages.
                val nextKey = response.data.page.nextId

                return LoadResult.Page(
                    data = data,

                    // 첫 페이지에서는 이전 키가 없음
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            }

            // Only network failures get their own message.
            return when (response) {
                is ApiResponse.Failure.NetworkError -> {
                    LoadResult.Error(Throwable(resource.string(R.string.network_error)))
                }

                else -> {
                    getUnknownError()
                }
            }
        } catch (e: Exception) {
            return getUnknownError()
        }
    }
}
