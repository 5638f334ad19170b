/*
 * Selectable chat rows plus a select-all row for the picker list, both usable wherever a ListItem
 * is.
 */
package app.picker.model

import app.friends.ui.SelectableItem
import com.kakao.sdk.friend.model.PickerChatType

sealed class ChatListItem : ListItem() {
    data class Chat(
        val id: Long,
        val title: String?,
        val titleSource: String?,
        val imageUrl: String?,
        val memberCount: Int?,
        val displayMemberImages: List<String>?,
        var chatType: PickerChatType?,
        var isChecked: Boolean = false
    ) : ChatListItem(), SelectableItem {
        override fun getDisplayName(): String {
            return title ?: ""
        }

        /**
         * Chats are equal when ids match, ignoring title and check state; any non-Chat falls to
         * identity equality and so compares unequal, and hashCode below matches this.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Chat) {
                id == other.id
            } else {
                super.equals(other)
            }
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }
    }

    data class SelectAll(var isChecked: Boolean = false) : ChatListItem()
}
