// Stand-in for the Kakao SDK (not served on Maven Central): what the friend and chat pickers hand
// back to their caller.
package com.kakao.sdk.friend.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedUser(
    val id: Long? = null,
    val uuid: String,
    val profileNickname: String? = null,
    val profileThumbnailImage: String? = null,
    val favorite: Boolean? = null,
) : Parcelable {
    fun i(): Long? = id
    fun j(): String? = profileNickname
    fun l(): String = uuid
}

@Parcelize
data class SelectedUsers(val totalCount: Int, val users: List<SelectedUser>?) : Parcelable

@Parcelize
data class SelectedChat(val id: Long, val title: String? = null) : Parcelable
