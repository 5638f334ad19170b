/*
 * Gives a function that stores a URL in the given state, which then drives navigation to the
 * in-app browser.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@SuppressLint("ComposableNaming")
@Composable
private fun InAppBrowserUrlSetter(navigateToInAppBrowserUrl: MutableState<String>): (String) -> Unit {
    // No keys, so the function always writes to the first state object passed.
    return remember {
        {
            navigateToInAppBrowserUrl.value = it
        }
    }
}
