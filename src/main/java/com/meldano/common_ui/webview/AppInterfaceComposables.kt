/*
 * Creates an AppInterface tied to the composition.
 */
@file:JvmName("AppInterfaceKt")

package com.meldano.common_ui.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun rememberAppInterface(
    popBack: () -> Unit = { },
    onEvaluate: (WebView?, String) -> Unit = { _, _ -> }
): AppInterface {
    val scope = rememberCoroutineScope()

    // Built once and kept, so popBack or onEvaluate passed on later recompositions are ignored.
    return remember { AppInterface(scope, popBack, onEvaluate) }
}
