/*
 * Describes the settings tab as a top-level destination: its route, a filled menu icon when
 * selected, an outlined one otherwise, and a label string resource. Each icon getter builds a new
 * composable lambda on every read, and neither icon has a content description.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.TopLevelDestination

internal object SettingDestination :
    TopLevelDestination {
    override val route: String = "setting"

    override val selectedIcon: @Composable (() -> Unit)
        get() = {
            Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
        }

    override val unselectedIcon: @Composable (() -> Unit)
        get() = {
            Icon(imageVector = Icons.Outlined.Menu, contentDescription = null)
        }

    override val iconTextId: Int = R.string.more

    /**
     * Compile-time constant kept beside the route; nothing in this object reads it.
     */
    const val revisionResultArgs = "revisionResult"
}
