package app.friends.state

import app.picker.model.ChatListItem.ChatItem
import app.picker.model.UserListItem.UserItem

/**
 * These are plain classes, not data classes. Equality is by reference, so two actions with the
 * same payload never compare equal.
 */
sealed class PickerAction {
    class UserToggled(val user: UserItem, val selected: Boolean, val enabled: Boolean) : PickerAction()
    class ChatSelected(val chat: ChatItem) : PickerAction()
    class ChatOpened(val chat: ChatItem) : PickerAction()
    class PickedUsersChanged(val newPickedUsers: List<UserItem>) : PickerAction()
    object Dismissed : PickerAction()
    class StatusChanged(val status: PickerStatus) : PickerAction()
    object Refreshed : PickerAction()
    object Reset : PickerAction()
}
