package app.picker.actions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** The message the picker shows over its list while there is nothing to pick. */
class PlaceholderView(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
    }

    fun setPlaceholderText(text: String) {
        this.text = text
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
