/*
 * Creates a PlaceholderView with the given text, adds it to this group and returns it to the
 * caller.
 */
package app.picker.views

import android.view.ViewGroup
import app.picker.actions.PlaceholderView

internal fun ViewGroup.addPlaceholder(placeHolder: String): PlaceholderView {
  return PlaceholderView(context).apply {
    setPlaceholderText(placeHolder)
    this@addPlaceholder.addView(this)
  }
}
