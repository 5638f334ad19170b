/*
 * Passes a tapped user item straight to the host view model's handleSelect.
 */
package app.picker.actions

import app.picker.model.UserListItem

internal class SelectFriendAction(
  private val host: PickerFragment
) : (UserListItem.User) -> Unit {

  override fun invoke(user: UserListItem.User) = host.viewModel.handleSelect(user)
}
