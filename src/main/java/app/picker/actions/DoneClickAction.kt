/*
 * Forwards a view click to the host's done handler, ignoring the view.
 */
package app.picker.actions

import android.view.View

internal class DoneClickAction(
  private val host: PickerFragment
) : (View) -> Unit {

  override fun invoke(anchor: View) = host.onDoneClick()
}
