/*
 * Maps any Exception onto one of two G7CoreError cases, InitializationError or UnrecoverableError,
 * each holding a description string. The companion's from checks DBInitError first, using its
 * isUnrecoverable flag, then the two CgmCoreError cases, and sends every other exception to
 * UnrecoverableError with its message. Where the source description is null, a fixed text built at
 * runtime is used instead. Both cases override toString to place the description between a
 * runtime-built prefix and suffix.
 */
package com.fendaria.coresdk.g7txkit.g7core

import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.cgmkit.cgmorchestrator.CgmCoreError
import app.loader._u1ac0u1ac4
import app.loader._u1acc
import app.loader._u1acc_
import app.loader._u1acdu1ac4
import app.loader._u1ad3_
import app.loader._u1ad4u1acd
import app.loader._u1ad6u1ac0
import app.loader._u1adb
import app.loader._u1adcu1aca
import app.loader.u862_
import app.loader.u868u1acd
import app.loader.u872_
import app.loader.u873_

sealed class G7CoreError : Exception() {
    data class InitializationError(val description: String) : G7CoreError() {
        override fun toString(): String {
            val prefix = _u1ad3_.`_᫂`("",
                (u868u1acd.`_᫄`() xor 0x163a).toShort(),
                (u868u1acd.`_᫄`() xor 0x2fbe).toShort())
            // the suffix is decoded inline, one code point at a time
            val key = (_u1acc.`_᫄`() xor 0xffffb5d0.toInt()).toShort()
            val codes = IntArray(1)
            val cursor = _u1adb("")
            var length = 0
            // Each code point is shifted back by the key XOR its position, so position 0 uses the
            // key alone and position 1 uses the key XOR 1.
            while (cursor.`_᫑᫄`()) {
                val next = cursor.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(next)
                codes[length] = codec.`_᫄_4`(codec.`_᫜᫄`(next) - (key.toInt() xor length))
                length++
            }
            // Only the first length slots of codes are turned into the suffix.
            return prefix + description + String(codes, 0, length)
        }
    }

    data class UnrecoverableError(val description: String) : G7CoreError() {
        override fun toString(): String {
            return _u1acc_.`ࡰ`("",
                (_u1adcu1aca.`_᫄`() xor 0x41ae).toShort(),
                (_u1adcu1aca.`_᫄`() xor 0x3239).toShort()) +
                description +
                u872_.`ࡳ`("",
                    (_u1adcu1aca.`_᫄`() xor 0x7228).toShort(),
                    (_u1adcu1aca.`_᫄`() xor 0x78).toShort())
        }
    }

    companion object {
        fun from(error: Exception): G7CoreError {
            return when (error) {
                is DBInitError -> {
                    // The isUnrecoverable flag alone picks the case; when it is false the error
                    // counts as an initialization failure.
                    if (error.isUnrecoverable) {
                        UnrecoverableError(error.description
                            ?: _u1ad6u1ac0.`_ᫀ`("", (_u1acdu1ac4.`_᫄`() xor 0x86d).toShort()))
                    } else {
                        InitializationError(error.description
                            ?: u862_.`_᫗`("",
                                (_u1adcu1aca.`_᫄`() xor 0x5050).toShort(),
                                (_u1adcu1aca.`_᫄`() xor 0x1a8f).toShort()))
                    }
                }
                is CgmCoreError -> {
                    // Being an expression without else, this when compiles only if these two cases
                    // cover every CgmCoreError subtype.
                    when (error) {
                        is CgmCoreError.InitializationError -> {
                            // The description is passed on as is, with no fallback text, unlike
                            // the other branches.
                            InitializationError(error.description)
                        }

                        is CgmCoreError.UnrecoverableError -> {
                            UnrecoverableError(error.description
                                ?: _u1acc_.`_᫙`("", (_u1acdu1ac4.`_᫄`() xor 0x690a).toShort()))
                        }
                    }
                }
                else -> {
                    // Every exception not matched above, with or without a message, ends up
                    // unrecoverable.
                    UnrecoverableError(error.message
                        ?: u873_.`ࡧ`("",
                            (_u1ac0u1ac4.`_᫄`() xor 0x6e8c).toShort(),
                            (_u1ac0u1ac4.`_᫄`() xor 0x23ac).toShort()))
                }
            }
        }
    }
}
