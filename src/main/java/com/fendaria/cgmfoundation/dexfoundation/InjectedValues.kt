/*
 * Holds one process-wide registry of injected values, keyed by the Java simple name of each
 * value's type and kept in a companion object so all callers share one map. Values are written
 * once through set and read through get or getValueOrNull. The debug flag starts false and is set
 * only by initDebug, so set and clear behave as in release until initDebug has run. A repeated set
 * builds a message from decoded strings around the key and either prints it or throws
 * InjectionError.
 */
package com.fendaria.cgmfoundation.dexfoundation

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeyedStringDecoder
import support.MaskSource
import support.SaltSource
import support.SeedSource
import app.loader.StringDecoder

/**
 * Stores values that consuming projects must inject.
 *
 * In debug mode, setting a value that is already set only prints a message. Otherwise, attempting
 * to set it again results in an exception.
 */
class InjectedValues private constructor() {

    companion object {

        /**
         * Becomes true only when the context check and the caller's isDebug flag are both true.
         */
        private var isDebugMode = false
        private val values = ConcurrentHashMap<String, Any>()

        fun initDebug(context: Context, isDebug: Boolean) {
            isDebugMode = context.isDebugMode() && isDebug
        }

        /**
         * A key that is already present is never overwritten here; the first stored value stays.
         */
        fun <T : Injectable> set(type: KClass<T>, value: T) {
            val key = key(type)
            val isSet = values[key] != null
            if (isSet) {
                if (isDebugMode) {
                    val prefix = StringDecoder.decodeWithKey("", (MaskSource.value() xor 0x6e1).toShort())
                    val suffixKey = (MaskSource.value() xor 0x2aa0).toShort()
                    // Each decoded code unit is shifted back by the key plus its position
                    val suffixCodes = IntArray(31)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val unit = cursor.next()
                        val scheme = CodeUnitScheme.forUnit(unit)
                        suffixCodes[index] = scheme.encode(scheme.decode(unit) - (suffixKey.toInt() + index))
                        index++
                    }
                    println(prefix + key + String(suffixCodes, 0, index))
                } else {
                    val prefix = KeyedStringDecoder.decode("", (SaltSource.value() xor 0x3eaa).toShort())
                    val suffixKey = (SeedSource.value() xor 0x40af).inv().toShort()
                    val suffixStep = (SeedSource.value() xor 0x1e2).inv().toShort()
                    // Each decoded code unit is offset by a table entry mixed with the keys and its position
                    val suffixCodes = IntArray(26)
                    val cursor = CharCursor("")
                    var index = 0
                    while (cursor.hasNext()) {
                        val unit = cursor.next()
                        val scheme = CodeUnitScheme.forUnit(unit)
                        val table = KeyedStringDecoder.keyTable
                        val tableKey = table[index % table.size].toInt()
                        val offset = tableKey xor (2 * suffixKey.toInt() + index * suffixStep.toInt())
                        suffixCodes[index] = scheme.encode(scheme.decode(unit) + offset)
                        index++
                    }
                    // Outside debug mode a second set of the same type throws, with the key placed
                    // between the decoded prefix and suffix.
                    throw InjectionError(prefix + key + String(suffixCodes, 0, index))
                }

            } else {
                // Keys come from simple names, so two classes with the same simple name in
                // different packages share one entry.
                values[key] = value
            }
        }

        /**
         * Outside debug mode clear does nothing, so entries set earlier remain stored.
         */
        fun clear() {
            if (isDebugMode) {
                values.clear()
            }
        }

        /**
         * Throws MissingInjectedValueException whenever getValueOrNull yields null, that is, when
         * no entry exists for the key.
         */
        operator fun <T : Any> get(type: KClass<T>): T {
            return getValueOrNull(type) ?: throw MissingInjectedValueException(type)
        }

        /**
         * Reified shortcut: get<Foo>() passes Foo::class, which looks up the key "Foo".
         */
        inline fun <reified T : Any> get(): T = get(T::class)

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getValueOrNull(type: KClass<T>): T? {
            // An absent key gives null.
            return values[key(type)] as? T
        }

        /**
         * For example, a class Foo in any package maps to the key "Foo".
         */
        private fun <T : Any> key(type: KClass<T>) = type.java.simpleName
    }
}
