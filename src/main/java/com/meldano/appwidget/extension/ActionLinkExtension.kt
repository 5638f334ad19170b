/*
 * Appends size and type query parameters, using "&" when the link already has a query.
 */
package com.meldano.appwidget.extension

fun String.addSizeTypeParameter(size: String, type: String): String {
    val separator = if (this.contains("?")) "&" else "?"
    return this + separator + "size=$size" + "&type=$type"
}
