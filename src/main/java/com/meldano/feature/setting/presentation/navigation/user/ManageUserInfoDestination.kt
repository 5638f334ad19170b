package com.meldano.feature.setting.presentation.navigation.user

/**
 * Navigation argument keys. A route pattern and the code that reads the argument must use the same
 * string.
 */
const val staffCodeArgs = "staffCode"
const val targetArgs = "target"
