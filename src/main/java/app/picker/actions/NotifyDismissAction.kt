/*
 * Hides the host's placeholder when invoked, doing nothing when it is null.
 */
package app.picker.actions

internal class NotifyDismissAction(
  private val host: PickerFragment
) : () -> Unit {

  override fun invoke() {
    host.placeholder?.hide()
  }
}
