/*
 * Supplies a lazy-list item lambda that draws a DeviceCardGroup header labelled with the
 * connected_device string resource.
 */
package com.meldano.feature.smartcap.presentation.screen.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.DeviceCardGroup

internal val connectedDeviceGroupHeaderItem: (@Composable LazyItemScope.() -> Unit) =
    { DeviceCardGroup(stringResource(R.string.connected_device)) }
