/*
 * Events fed into the picker state: toggling or picking users, choosing or opening a chat, and
 * status changes, plus dismiss, refresh and reset signals that carry no data.
 */
package app.friends.state

import app.picker.model.ChatListItem.Chat
import app.picker.model.UserListItem.User

sealed class PickerAction {
    class UserToggled(val user: User, val selected: Boolean, val enabled: Boolean) : PickerAction()
    class ChatSelected(val chat: Chat) : PickerAction()
    class ChatOpened(val chat: Chat) : PickerAction()
    class PickedUsersChanged(val newPickedUsers: List<User>) : PickerAction()
    object Dismissed : PickerAction()
    class StatusChanged(val status: PickerStatus) : PickerAction()
    object Refreshed : PickerAction()
    object Reset : PickerAction()
}
