/*
 * Shows an icon button that flips the host activity between portrait and landscape and then calls
 * onClick. toggleOrientation picks the opposite of the current configuration's orientation,
 * requests it on the activity, and reports whether the new request is portrait.
 */
package com.meldano.common_ui.composable

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.getComponentActivity

@Composable
fun ScreenOrientationToggle(
    context: Context,
    modifier: Modifier,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    // This is read during composition and captured by the click lambda, so a click toggles from
    // the orientation seen at the last composition.
    val configuration = LocalConfiguration.current
    IconButton(
        modifier = modifier,
        onClick = {
            toggleOrientation(context, configuration) {
                onClick()
            }
        }
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "ScreenOrientation",
            tint = VCTheme.colors.onSurface40
        )
    }
}

/**
 * Any orientation other than portrait, including undefined, counts as not portrait.
 */
fun isPortrait(configuration: Configuration): Boolean {
    return when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> false
        Configuration.ORIENTATION_PORTRAIT -> true
        else -> false
    }
}

fun toggleOrientation(context: Context, configuration: Configuration, onClick: (Boolean) -> Unit) {
    val activity = context.getComponentActivity()
    val orientation = when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    // If no activity is found, nothing is requested, but the callback still runs.
    activity?.requestedOrientation = orientation

    // For example, landscape maps to SCREEN_ORIENTATION_PORTRAIT and reports true, while an
    // undefined orientation maps to UNSPECIFIED and reports false.
    onClick(when (orientation) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> true
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> false
        else -> false
    })
}
