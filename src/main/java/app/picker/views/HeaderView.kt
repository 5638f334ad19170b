/*
 * Builds and adjusts the picker's top bar from the BottomBarBinding layout. inflateHeader inflates
 * and attaches it. The other functions wire the back and done clicks, size the header for the
 * current orientation and keep the count text and done state in step with the selection.
 */
package app.picker.views

import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.friends.ui.ScreenOrientation
import app.picker.actions.ClickBinder
import friend.picker.databinding.BottomBarBinding
import friendpicker2.R
import kotlin.math.max

internal fun ViewGroup.inflateHeader(
  layoutInflater: LayoutInflater,
  title: String,
  showSubtitle: Boolean,
  showTitle: Boolean
): BottomBarBinding {
  // Inflating with attachToRoot false returns the bar itself, which bind needs; it is attached
  // below with addView once its texts are set.
  val binding =
    BottomBarBinding.bind(layoutInflater.inflate(R.layout.bottom_bar, this, false))
  binding.caption.text = title
  if (!showSubtitle) {
    binding.subtitle.visibility = View.INVISIBLE
  }
  if (showTitle) {
    // The title shows the alternate done label only when showTitle is set; otherwise it keeps its
    // layout text.
    binding.title.text = context.getString(R.string.done_button_alternate)
  }
  addView(binding.root)
  return binding
}

internal fun BottomBarBinding.setBackClickListener(listener: (View) -> Unit) {
  ClickBinder.bind(button, listener)
}

internal fun BottomBarBinding.setBackButtonState(isFirst: Boolean)
{
  // Top padding depends on the orientation current when this runs.
  val cm = if (ScreenOrientation.current == Configuration.ORIENTATION_PORTRAIT) {
    root.resources.getDimensionPixelSize(R.dimen.header_top_padding_portrait)
  } else {
    root.resources.getDimensionPixelSize(R.dimen.header_top_padding_landscape)
  }
  if (isFirst) {
    button.setImageResource(R.drawable.back_button_first)
  }
  button.contentDescription = if (isFirst) {
    root.resources.getString(R.string.back_button_first_description)
  } else {
    root.resources.getString(R.string.back_button_description)
  }
  root.setPadding(0, cm, 0, 0)
  // Measuring with unspecified specs gives the natural widths before layout. The caption margin is
  // the wider of the two plus header_title_margin: widths 48 and 60 with a margin of 16 give 76 on
  // each side.
  button.measure(0, 0)
  layout.measure(0, 0)
  val margin = max(button.measuredWidth, layout.measuredWidth) +
      root.resources.getDimensionPixelSize(R.dimen.header_title_margin)
  caption.gravity = Gravity.CENTER
  // Equal start and end margins keep the centred caption in the middle of the bar, clear of both
  // the button and the layout.
  ConstraintSet().run {
    clone(root)
    connect(
        caption.id, ConstraintSet.START,
        ConstraintSet.PARENT_ID, ConstraintSet.START,
        margin
    )
    connect(
        caption.id, ConstraintSet.END,
        ConstraintSet.PARENT_ID, ConstraintSet.END,
        margin
    )
    applyTo(root)
  }
}

internal fun BottomBarBinding.updateCount(hideCount: Boolean, count: Int) {
  subtitle.text = count.toString()
  // The count is hidden on request or when zero or negative, though its text is set either way.
  // The done title is enabled only for a positive count.
  subtitle.visibility = if (hideCount || count <= 0) {
    View.INVISIBLE
  } else {
    View.VISIBLE
  }
  title.isEnabled = count > 0
}

internal fun BottomBarBinding.setDoneClickListener(listener: (View) -> Unit) {
  ClickBinder.bind(title, listener)
}
