/*
 * Sets up the picker list. Its bottom padding follows the orientation current at the call. The
 * adapter setup turns off change animations and reports every scroll state change through a
 * no-argument callback.
 */
package app.picker.views

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.friends.ui.ScreenOrientation
import friendpicker2.R

internal fun RecyclerView.setBottomPadding() {
  setPadding(
      0,
      0,
      0,
      if (ScreenOrientation.current == Configuration.ORIENTATION_PORTRAIT) {
        resources.getDimensionPixelSize(R.dimen.list_bottom_padding_portrait)
      } else {
        resources.getDimensionPixelSize(R.dimen.list_bottom_padding_landscape)
      }
  )
}

internal fun RecyclerView.setupAdapter(
  adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
  onScrollStateChanged: () -> Unit
) {
  setAdapter(adapter)
  (itemAnimator as? SimpleItemAnimator)?.run { supportsChangeAnimations = false }
  addOnScrollListener(object : RecyclerView.OnScrollListener() {
    // The callback takes no arguments, so it fires on each state change whatever the new state is.
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      onScrollStateChanged()
    }
  })
}
