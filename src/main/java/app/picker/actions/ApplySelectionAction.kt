/*
 * Selects every visible user of the host's view model that is unchecked and has no disabled
 * reasons, in one step. It stops at the room left under maxPickableCount, then refreshes the
 * items, the count and the action and result streams.
 */
package app.picker.actions

import app.friends.state.PickerAction
import app.friends.state.PickerResult

internal class ApplySelectionAction(
  private val host: PickerFragment
) : () -> Unit {

  override fun invoke() {
    val viewModel = host.viewModel
    // Only users that are not checked yet and carry no disabled reasons get selected.
    val newlySelected = viewModel.visibleUsers().filter { user ->
      !user.isChecked && user.disableSelectOptions.isNullOrEmpty()
    }.take((viewModel.config.maxPickableCount - viewModel.selectedItems.size).coerceAtLeast(0))
    // Room is the cap minus what is already selected, floored at zero. A cap of 10 with 7 selected
    // takes at most 3; with 12 selected it takes none.
    newlySelected.forEach { user ->
      viewModel.selectedItems.add(user)
      user.isChecked = true
    }
    viewModel.updateItems()
    viewModel.selectedCount.value = viewModel.selectedItems.size
    viewModel.actionLiveData.value = PickerAction.PickedUsersChanged(newlySelected)
    // Reaching or passing the cap reports Limited with the cap value.
    if (viewModel.selectedItems.size >= viewModel.config.maxPickableCount) {
      viewModel.resultLiveData.value = PickerResult.Limited(viewModel.config.maxPickableCount)
    }
  }
}
