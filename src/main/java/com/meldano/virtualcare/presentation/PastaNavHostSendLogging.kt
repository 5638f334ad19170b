/*
 * Exposes sendLogging as one (String?, Throwable?) -> Unit object; either argument may be null.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.crash.sendLogging

internal object PastaNavHostSendLogging : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) = sendLogging(message, error)
}
