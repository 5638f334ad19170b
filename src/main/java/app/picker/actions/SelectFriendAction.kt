package app.picker.actions

import app.picker.model.UserListItem

/**
 * Forwards each tapped user to the host's view model and keeps no state of its own.
 */
internal class SelectFriendAction(
  private val host: PickerFragment
) : (UserListItem.UserItem) -> Unit {

  override fun invoke(user: UserListItem.UserItem) = host.viewModel.handleSelect(user)
}
