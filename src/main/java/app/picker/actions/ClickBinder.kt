package app.picker.actions

import android.view.View

/** Binds a picker action to a view's clicks. */
object ClickBinder {
    @JvmStatic
    fun bind(view: View, listener: (View) -> Unit) {
        view.setOnClickListener { listener(it) }
    }
}
