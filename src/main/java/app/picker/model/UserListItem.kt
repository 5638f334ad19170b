/*
 * Selectable user rows for the picker list, carrying profile data, check state and a list of
 * DisableSelectOption values.
 */
package app.picker.model

import app.friends.ui.SelectableItem
import com.kakao.sdk.friend.model.DisableSelectOption

sealed class UserListItem : ListItem() {
    data class User(
        val id: Long?,
        val uuid: String,
        val nickname: String?,
        val profileImageUrl: String?,
        val disableSelectOptions: MutableList<DisableSelectOption>? = null,
        val favorite: Boolean? = null,
        var isChecked: Boolean = false,
        val isStoryFriendOnly: Boolean = false,
        val appRegistered: Boolean? = true

    ) : UserListItem(), SelectableItem {
        override fun getDisplayName(): String {
            return nickname ?: ""
        }

        /**
         * Users are equal when uuids match, whatever their id, nickname or check state; hashCode
         * uses uuid too, so sets and maps treat them by uuid alone.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is User) {
                uuid == other.uuid
            } else {
                super.equals(other)
            }
        }

        override fun hashCode(): Int {
            return uuid.hashCode()
        }
    }
}
