// Stand-in for the Kakao SDK (not served on Maven Central): the answers of the picker's Kakao API
// calls (friends, chats, chat members, consented scopes), read as JSON.
package com.kakao.sdk.friend.network.model

import com.kakao.sdk.friend.model.PickerChatType

data class Me(val id: Long?, val uuid: String?, val profileNickname: String?, val profileThumbnailImage: String?)

data class PickerFriend(
    val id: Long?,
    val uuid: String,
    val profileNickname: String?,
    val profileThumbnailImage: String?,
    val favorite: Boolean?,
)

data class PickerUsers(val totalCount: Int, val elements: List<PickerFriend>?, val me: Me? = null)

data class PickerChat(
    val id: Long,
    val title: String?,
    val imageUrl: String?,
    val memberCount: Int?,
    val displayMemberImages: List<String>?,
    val chatType: PickerChatType?,
)

data class PickerChats(val totalCount: Int, val elements: List<PickerChat>?)

data class PickerChatMembers(val chatId: Long, val members: List<PickerFriend>?)

data class PickerChatMemberInfo(private val chatMembers: PickerChatMembers?, private val hasPermission: Boolean) {
    fun a(): PickerChatMembers? = chatMembers
    fun b(): Boolean = hasPermission
}

enum class PickerScopeGroup { FRIENDS }

data class PickerUserScope(private val id: Long, val scopes: List<String>?) {
    fun b(): Long = id
}
