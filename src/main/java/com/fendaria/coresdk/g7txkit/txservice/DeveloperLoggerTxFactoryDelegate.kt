/*
 * Sends each developer log call, at every level, to the factory's devLogger, with tag and message
 * unchanged.
 */
package com.fendaria.coresdk.g7txkit.txservice

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger

class DeveloperLoggerTxFactoryDelegate(
    private val factory: TxManagerFactory
) : IDeveloperLogger {
    /**
     * devLogger is read from the factory on every call rather than kept, so any later change to it
     * takes effect.
     */
    override fun d(tag: String, message: String) {
        factory.devLogger.d(tag, message)
    }

    override fun e(tag: String, message: String) {
        factory.devLogger.e(tag, message)
    }

    override fun i(tag: String, message: String) {
        factory.devLogger.i(tag, message)
    }

    override fun v(tag: String, message: String) {
        factory.devLogger.v(tag, message)
    }

    override fun w(tag: String, message: String) {
        factory.devLogger.w(tag, message)
    }
}
