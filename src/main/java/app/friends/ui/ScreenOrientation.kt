package app.friends.ui

import android.content.res.Configuration

/** The orientation the picker screen currently lays itself out for (Configuration.ORIENTATION_*). */
object ScreenOrientation {
    @JvmStatic
    var current: Int = Configuration.ORIENTATION_PORTRAIT
}
