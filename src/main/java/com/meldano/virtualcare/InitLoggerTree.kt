package com.meldano.virtualcare

import timber.log.Timber

/**
 * Tags take the form file:line:method, for example "VirtualCareApp.kt:156:setMinTabWidth".
 */
class InitLoggerTree : Timber.DebugTree() {
    /**
     * Extract the tag which should be used for the message from the `element`.
     */
    override fun createStackElementTag(element: StackTraceElement): String =
        "${element.fileName}:${element.lineNumber}:${element.methodName}"
}
