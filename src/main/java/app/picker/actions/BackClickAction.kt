/*
 * Forwards a view click to the host's back handler, ignoring the view.
 */
package app.picker.actions

import android.view.View

internal class BackClickAction(
  private val host: PickerFragment
) : (View) -> Unit {

  override fun invoke(anchor: View) = host.onBackClick()
}
