/*
 * Hosts the picker fragment in a FrameLayout built in code and set as the content view. The
 * fragment is added only when there is no saved state, because on recreation the fragment manager
 * restores it on its own.
 */
package friend.picker

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.picker.actions.PickerFragment

/** Hosts the picker screen (PickerFragment); opened by PickerManager.openPicker. */
class PickerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, PickerFragment()).commit()
        }
    }
}
