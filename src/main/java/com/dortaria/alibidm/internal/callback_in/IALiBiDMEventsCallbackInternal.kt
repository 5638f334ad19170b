/*
 * Decodes protobuf lists of injections and errors and forwards them, converted with sdkExecutor,
 * to an optional IALiBiDMEventsCallback on mainExecutor. Parsing happens on the calling thread, so
 * malformed bytes throw to the caller, while publicCallback is read only when the posted task
 * runs. Only the list-based handlers forward anything; the single-item and trace handlers discard
 * their payload without parsing it.
 */
package com.dortaria.alibidm.internal.callback_in

import com.dortaria.alibidm.callback_in.IALiBiDMEventsCallback
import com.dortaria.alibidm.internal.proto.EasylogSdkCore
import com.google.protobuf.InvalidProtocolBufferException

import app.mapping.toDeviceErrors
import app.mapping.toInjectionList

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class IALiBiDMEventsCallbackInternal(
    private val mainExecutor: Executor,
    private val sdkExecutor: ExecutorService
) {

    var publicCallback: IALiBiDMEventsCallback? = null

    @Throws(InvalidProtocolBufferException::class)
    fun drugUpdatedInjection(params: ByteArray) {
        // Despite the singular method name, this decodes a whole injection list and forwards it to
        // drugUpdatedInjections.
        val decodedInjectionList = EasylogSdkCore.PROTOInjectionList.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.drugUpdatedInjections(
                decodedInjectionList.toInjectionList(sdkExecutor))
        }
    }

    /**
     * Dropped without parsing; single errors are never delivered, only lists through newErrors and
     * updatedErrors.
     */
    fun newError(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun newErrors(params: ByteArray) {
        val decodedErrors = EasylogSdkCore.PROTOErrorList.parseFrom(params)
        mainExecutor.execute {
            // Conversion to the public error list runs inside the mainExecutor task, not at parse
            // time.
            publicCallback?.newErrors(decodedErrors.toDeviceErrors(sdkExecutor))
        }
    }

    fun newInjection(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun newInjections(params: ByteArray) {
        val decodedInjectionList = EasylogSdkCore.PROTOInjectionList.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.newInjections(
                decodedInjectionList.toInjectionList(sdkExecutor))
        }
    }

    fun newTrace(params: ByteArray) {
        // Ignored.
    }

    /**
     * Traces, single or batched, are discarded here, so the public callback never receives any.
     */
    fun newTraces(params: ByteArray) {
        // Ignored.
    }

    @Throws(InvalidProtocolBufferException::class)
    fun updatedErrors(params: ByteArray) {
        val decodedErrors = EasylogSdkCore.PROTOErrorList.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.updatedErrors(
                decodedErrors.toDeviceErrors(sdkExecutor))
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun updatedInjections(params: ByteArray) {
        val decodedInjectionList = EasylogSdkCore.PROTOInjectionList.parseFrom(params)
        mainExecutor.execute {
            publicCallback?.updatedInjections(
                decodedInjectionList.toInjectionList(sdkExecutor))
        }
    }

    fun updatedTrace(params: ByteArray) {
        // Ignored.
    }
}
