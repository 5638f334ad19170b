/*
 * Declares the Retrofit calls the picker uses to fetch a friends list, a chat list and the members
 * of one chat; each returns a Call that the caller must execute or enqueue.
 */
package app.friends.network

import com.kakao.sdk.friend.model.PickerFriendFilter
import com.kakao.sdk.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.friend.network.model.PickerChatMemberInfo
import com.kakao.sdk.friend.network.model.PickerChats
import com.kakao.sdk.friend.network.model.PickerUsers
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface PickerApi {

    /**
     * Retrofit leaves out any query parameter whose value is null, so every nullable argument here
     * can be omitted from the request.
     */
    @GET("v1/friends/sdk")
    fun getFriends(
        @Query("friend_type") serviceTypeFilter: PickerServiceTypeFilter?,
        @Query("friend_filter") friendFilter: PickerFriendFilter?,
        @Query("limit") limit: Int?,
        @Query("country_codes") countryCodes: String?
    ): Call<PickerUsers>

    @GET("/v1/api/talk/chat/list/sdk")
    fun getChatList(
        @Query("filter") filter: String?,
        @Query("limit") limit: Int?
    ): Call<PickerChats>

    @GET("/v1/api/talk/members/sdk")
    fun getChatMembers(
        @Query("chat_id") chatId: Long
    ): Call<PickerChatMemberInfo>
}
