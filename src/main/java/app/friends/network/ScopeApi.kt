/*
 * Retrofit call for user scopes. Both query parameters are non-null, so scope_group and target_ids
 * are always sent.
 */
package app.friends.network

import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ScopeApi {
    @GET("v2/user/scopes/sdk")
    fun getUserScopes(
        @Query("scope_group") scopeGroup: PickerScopeGroup,
        @Query("target_ids") targetIds: String
    ): Call<List<PickerUserScope>>
}
