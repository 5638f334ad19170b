package com.fendaria.coresdk.transmitter.command

import kotlin.reflect.KClass

class Query(private val opcode: Byte, val response: ByteArray?) {
    @Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
    inline fun <reified T : Any> parse(): T? {
        return if (validateResponse()) {
            createRecord(T::class, response!!)
        } else {
            null
        }
    }

    // A valid response starts with the request opcode plus one
    internal fun validateResponse(): Boolean {
        return opcode + 1 == response?.firstOrNull()?.toInt()
    }

    // Builds the record through its single-argument constructor, or null if it has none
    internal fun <T : Any> createRecord(kc: KClass<T>, bs: ByteArray): T? {
        kc.constructors.forEach { constructor ->
            if (constructor.parameters.size == 1) {

                return constructor.call(bs)
            }
        }
        return null
    }

    private inline fun <reified T : Any> decodeRecord(bs: ByteArray): T? {
        return createRecord(T::class, bs)
    }
}
