package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Section header item for the device list
private val deviceHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Header(title = "Device")
}

// Section header item for the injection list
private val injectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Header(title = "Injection")
}
