/*
 * Keeps a reified type's Class so checkType can test whether a value's runtime class is that type
 * or a subtype of it.
 */
package com.meldano.common_ui.webview

class Generic<T>(private val klass: Class<T>) {
    companion object {
        inline operator fun <reified T> invoke(): Generic<T> = Generic(T::class.java)
    }

    fun checkType(t: Any): Boolean {
        return klass.isAssignableFrom(t.javaClass)
    }
}
