/*
 * Defines a sealed error type carrying a message string and a companion holding seventeen message
 * constants, each assigned once during class initialization. Every constant comes from its own
 * init block: one or two 16-bit keys are taken from one of several loader generators and combined
 * with a constant. Each block then either runs an inline per-code-point loop or hands the keys to
 * a loader decoder. The init blocks run in source order, so the generator calls happen in that
 * order too, and rearranging them changes which generator value each key is built from if a
 * generator yields a sequence.
 */
package com.fendaria.coresdk.transmitterG7.auth

import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.DualKeyDecoder
import app.loader.ElfUtils
import app.loader.LongTable
import loader.PairDecoder
import app.loader.RandomSource
import app.loader.RandomSource2
import app.loader.ReflectLoader
import app.loader.SecurityUtils
import app.loader.SeedGenerator
import app.loader.SeedRandom
import app.loader.SeedTable
import loader.StringDecoder
import loader.TextDecoder

/**
 * This sealed class is for errors that occur during the authentication process.
 */
sealed class AuthError(val message: String) {

    /**
     * The companion is named, so Kotlin callers can write AuthError.Message; because no val has an
     * initializer, the compiler requires each one to be assigned exactly once in an init block.
     */
    companion object Message {

        @kotlin.jvm.JvmField
        val NO_RESPONSE: String
        @kotlin.jvm.JvmField
        val BAD_OPCODE: String
        @kotlin.jvm.JvmField
        val PAKE_FAILED: String
        @kotlin.jvm.JvmField
        val PROOF_OF_POSSESSION: String
        @kotlin.jvm.JvmField
        val PAKE_VERIFICATION: String
        @kotlin.jvm.JvmField
        val TRANSMITTER_CERT_REJECTED: String
        @kotlin.jvm.JvmField
        val PROOF_OF_POSSESSION_REJECTED_BY_TX: String
        @kotlin.jvm.JvmField
        val SLOT_TAKEN: String
        @kotlin.jvm.JvmField
        val DISPLAY_CERT_REJECTED: String
        @kotlin.jvm.JvmField
        val UNSUPPORTED_PRODUCT: String
        @kotlin.jvm.JvmField
        val FAILED_TO_AUTHENTICATE: String
        @kotlin.jvm.JvmField
        val FAILED_TO_BOND: String
        @kotlin.jvm.JvmField
        val COMMUNICATION_ERROR: String
        @kotlin.jvm.JvmField
        val INVALID_RECORD_SIZE: String
        @kotlin.jvm.JvmField
        val INVALID_KEY_LENGTH: String
        @kotlin.jvm.JvmField
        val SUCCESS: String
        @kotlin.jvm.JvmField
        val TRANSMITTER_LOST_KEY: String

        // Each message is decoded from its obfuscated form when the class is initialized.
        init {
            // The key is the generator value xor a constant, bit-inverted, then cut to its low 16
            // bits and sign-extended back to Int; e.g. 0x0001ABCD becomes 0xABCD as a Short and
            // -21555 as an Int, so _k always lies in -32768..32767.
            val _kh = (SeedRandom.next() xor 0x3d6d).inv().toShort(); val _k = _kh.toInt(); val _chars = IntArray(34); val _cs = CharCursor("")
            var _i = 0
            // _i counts one slot per value returned by nextCodePoint, and the IntArray size is the
            // most the loop can store; one more would throw ArrayIndexOutOfBoundsException.
            while (_cs.hasNext()) {
                // The scheme is picked per code point, and the same scheme object maps the code
                // point to an offset and maps the adjusted offset back through encode.
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // Adds three copies of the key plus the position, so with _k = 5 at _i = 2 the
                // offset grows by 17 before encode.
                _chars[_i] = _sc.encode(_k + _k + _k + _i + _o); _i++
            }
            // Only the first _i entries are read, so unused slots of the oversized array never
            // reach the string; this overload treats the ints as code points.
            val _result: String = String(_chars, 0, _i)
            UNSUPPORTED_PRODUCT = _result
        }
        init {
            // Two keys come from consecutive RandomSource calls: _k acts as a base and _m as a
            // per-position multiplier.
            val _kh = (RandomSource.next() xor 0xeb).toShort(); val _k = _kh.toInt(); val _mh = (RandomSource.next() xor 0x41eb).toShort(); val _m = _mh.toInt(); val _chars = IntArray(55); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // The StringDecoder.keys entry cycles with the position through the modulus and is
                // xored with _i * _m + _k; for _i = 3, _m = 2 and _k = 1 the xor operand is 7.
                _chars[_i] = _sc.encode(_o - (StringDecoder.keys[_i % StringDecoder.keys.size].toInt() xor (_i * _m + _k))); _i++
            }
            val _result: String = String(_chars, 0, _i)
            TRANSMITTER_LOST_KEY = _result
        }
        init {
            val _kh = (RandomSource2.next() xor 0x24df).inv().toShort(); val _k = _kh.toInt(); val _chars = IntArray(43); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                _chars[_i] = _sc.encode(_o - (StringDecoder.keys[_i % StringDecoder.keys.size].toInt() xor (_k + _i))); _i++
            }
            val _result: String = String(_chars, 0, _i)
            TRANSMITTER_CERT_REJECTED = _result
        }
        init {
            // The 0xffff... constants are Long literals, and toInt keeps their low 32 bits so the
            // xor stays an Int operation.
            val _kh = (SeedRandom.next() xor 0xffff9cee.toInt()).toShort(); val _k = _kh.toInt(); val _mh = (SeedRandom.next() xor 0xffff9310.toInt()).toShort(); val _m = _mh.toInt(); val _chars = IntArray(7); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                _chars[_i] = _sc.encode(_k + _i + _o + _m); _i++
            }
            val _result: String = String(_chars, 0, _i)
            SUCCESS = _result
        }
        init {
            val _kh = (SeedGenerator.next() xor 0x10f6).toShort(); val _k = _kh.toInt(); val _chars = IntArray(30); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // Here the key is xored with the position instead of added: _k = 6 at _i = 3
                // subtracts 5.
                _chars[_i] = _sc.encode(_o - (_k xor _i)); _i++
            }
            val _result: String = String(_chars, 0, _i)
            SLOT_TAKEN = _result
        }
        init {
            val _kh = (SeedRandom.next() xor 0xffffd5be.toInt()).toShort(); val _k = _kh.toInt(); val _chars = IntArray(38); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                _chars[_i] = _sc.encode((StringDecoder.keys[_i % StringDecoder.keys.size].toInt() xor (_k + _k + _i)) + _o); _i++
            }
            val _result: String = String(_chars, 0, _i)
            PROOF_OF_POSSESSION_REJECTED_BY_TX = _result
        }
        init {
            val _kh = (SeedRandom.next() xor 0xffff87a7.toInt()).toShort(); val _k = _kh.toInt(); val _chars = IntArray(26); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // With _k = 10 at _i = 4 the offset drops by 14.
                _chars[_i] = _sc.encode(_o - (_k + _i)); _i++
            }
            val _result: String = String(_chars, 0, _i)
            PROOF_OF_POSSESSION = _result
        }
        init {
            val _kh = (SeedRandom.next() xor 0xffff96bf.toInt()).toShort(); val _k = _kh.toInt(); val _chars = IntArray(29); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // Triple key plus position, subtracted: _k = 2 at _i = 1 subtracts 7.
                _chars[_i] = _sc.encode(_o - (_k + _k + _k + _i)); _i++
            }
            val _result: String = String(_chars, 0, _i)
            PAKE_VERIFICATION = _result
        }
        init {
            // PAKE_FAILED skips the inline loop; both Short keys go straight to
            // SecurityUtils.decode, which defines the transform.
            val _kh = (SeedGenerator.next() xor 0x44bb).toShort(); val _mh = (SeedGenerator.next() xor 0x66f4).toShort()
            val _result: String = SecurityUtils.decode("", _kh, _mh)
            PAKE_FAILED = _result
        }
        init {
            val _kh = (LongTable.next() xor 0x463e).toShort(); val _k = _kh.toInt(); val _chars = IntArray(29); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                _chars[_i] = _sc.encode(_k + _k + _i + _o); _i++
            }
            val _result: String = String(_chars, 0, _i)
            NO_RESPONSE = _result
        }
        init {
            val _kh = (RandomSource.next() xor 0x2b0a).toShort(); val _k = _kh.toInt(); val _mh = (RandomSource.next() xor 0x1b65).toShort(); val _m = _mh.toInt(); val _chars = IntArray(20); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // The product is xored with the key rather than added: _i = 2, _m = 3 and _k = 1
                // give 6 xor 1 = 7.
                _chars[_i] = _sc.encode(_o - ((_i * _m) xor _k)); _i++
            }
            val _result: String = String(_chars, 0, _i)
            INVALID_RECORD_SIZE = _result
        }
        init {
            val _kh = (SeedTable.next() xor 0x740).toShort(); val _k = _kh.toInt(); val _chars = IntArray(42); val _cs = CharCursor("")
            var _i = 0
            while (_cs.hasNext()) {
                val _cp = _cs.nextCodePoint(); val _sc = CodeUnitScheme.forCodePoint(_cp); val _o = _sc.offset(_cp)
                // Single key plus position, added: _k = 4 at _i = 3 adds 7.
                _chars[_i] = _sc.encode(_k + _i + _o); _i++
            }
            val _result: String = String(_chars, 0, _i)
            INVALID_KEY_LENGTH = _result
        }
        init {
            // A single Short key goes to StringDecoder.decode without being widened to Int.
            val _kh = (LongTable.next() xor 0x6dbd).toShort()
            val _result: String = StringDecoder.decode("", _kh)
            FAILED_TO_BOND = _result
        }
        init {
            val _kh = (SeedTable.next() xor 0x6f5d).toShort(); val _mh = (SeedTable.next() xor 0x71bf).toShort()
            val _result: String = ElfUtils.decodeWith("", _kh, _mh)
            FAILED_TO_AUTHENTICATE = _result
        }
        init {
            // ReflectLoader uses nextInt rather than next, and inv flips all 32 bits before
            // truncation, so only the low 16 inverted bits survive.
            val _kh = (ReflectLoader.nextInt() xor 0x70ac).inv().toShort()
            val _result: String = TextDecoder.decode("", _kh)
            DISPLAY_CERT_REJECTED = _result
        }
        init {
            // The two nextInt calls are taken in order, _kh first and then _mh, so swapping them
            // swaps the keys.
            val _kh = (ReflectLoader.nextInt() xor 0x1bf4).inv().toShort(); val _mh = (ReflectLoader.nextInt() xor 0x1a84).inv().toShort()
            val _result: String = PairDecoder.decode("", _kh, _mh)
            COMMUNICATION_ERROR = _result
        }
        init {
            val _kh = (ReflectLoader.nextInt() xor 0x6239).inv().toShort(); val _mh = (ReflectLoader.nextInt() xor 0x6316).inv().toShort()
            val _result: String = DualKeyDecoder.decode("", _kh, _mh)
            BAD_OPCODE = _result
        }
    }
}
