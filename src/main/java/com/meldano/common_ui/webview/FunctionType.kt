/*
 * Closed set of web functions, each carrying its name string.
 */
package com.meldano.common_ui.webview

sealed class FunctionType(val functionName: String) {
    data object SelectPghd : FunctionType("selectPGHD")
    data object Pdf : FunctionType("pdf")
}
