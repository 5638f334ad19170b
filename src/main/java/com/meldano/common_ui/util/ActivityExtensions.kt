package com.meldano.common_ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.meldano.common_ui.R

/**
 * The activity behind this context, following ContextWrapper base contexts (a composable's context
 * is often a wrapper); null when there is none.
 */
fun Context.getComponentActivity(): ComponentActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is ComponentActivity) return context
        context = context.baseContext
    }
    return null
}

/**
 * The activity hosting the composition, e.g. as the ViewModelStoreOwner of view models shared
 * across screens (the app's activities are ComponentActivity, through their Hilt bases).
 */
@Composable
fun getAppCompatActivity(): ComponentActivity =
    LocalContext.current.getComponentActivity()!!

/** Slides a new activity in from the right over the old one leaving to the left. */
@Suppress("DEPRECATION")
fun animeActivityOpen(activity: Activity) {
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

/** The reverse of animeActivityOpen, for finish(). */
@Suppress("DEPRECATION")
fun animeActivityClose(activity: Activity) {
    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
}
