/*
 * Adds the hospital connection guide text to a lazy list item, with a small gap above it.
 */
package com.meldano.feature.setting.presentation.screen.hospital

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.feature.setting.presentation.composable.SettingDescription

/**
 * This is an extension on LazyItemScope, so it must be called inside a lazy list item. The 4dp
 * spacer is emitted before the description.
 */
internal var connectHospitalGuideItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(4.dp))
    SettingDescription(stringResource(R.string.connect_hospital_guide))
}
