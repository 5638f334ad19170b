/*
 * Delegates to the host view model's resetSelection each time it is invoked.
 */
package app.picker.actions

internal class ResetSelectionAction(
  private val host: PickerFragment
) : () -> Unit {

  override fun invoke() = host.viewModel.resetSelection()
}
