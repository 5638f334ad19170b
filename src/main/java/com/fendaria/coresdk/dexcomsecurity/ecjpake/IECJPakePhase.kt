/*
 * One EC-JPAKE phase builds its own payload and verifies a payload given either as bytes or as a
 * parsed object; each call may throw IllegalStateException.
 */
package com.fendaria.coresdk.dexcomsecurity.ecjpake

interface IECJPakePhase {
    @Throws(IllegalStateException::class)
    fun createPayload(): IECJPakePayload

    @Throws(IllegalStateException::class)
    fun verifyPayload(payload: ByteArray): Boolean

    @Throws(IllegalStateException::class)
    fun verifyPayload(payload: IECJPakePayload): Boolean
}
