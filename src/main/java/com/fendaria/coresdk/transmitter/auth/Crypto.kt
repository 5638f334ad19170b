/*
 * Computes the response to an authentication challenge by encrypting the challenge under a key and
 * keeping the first eight bytes of the result. Both hashChallenge and invoke go through the
 * private dispatch. dispatch picks a branch from the selector modulo a seed-derived value, and any
 * selector that matches no branch yields null. The working branch first normalizes the key. It
 * then doubles the challenge into a 16-byte block, resolves the key algorithm and cipher names at
 * runtime, and encrypts.
 */
package com.fendaria.coresdk.transmitter.auth

import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.ElfUtils
import app.loader.SeedProvider
import app.loader.SeedRandom

class Crypto : ICrypto {

    private fun dispatch(i: Int, vararg args: Any?): Any? = when (i % (SeedProvider.seed() xor 0x5748C38C)) {
        2763 -> {
            val key = args[0] as ByteArray
            val challenge = args[1] as ByteArray
            // Sixteen-byte keys are used as they are, and a six-byte key is expanded into a longer
            // text key. Any other length, including empty, becomes null and is rejected below with
            // InvalidKeyLengthException.
            val keyBytes: ByteArray? = when (key.size) {
                16 -> key
                6 -> {
                    val c = String(key, Charsets.UTF_8)
                    val n = String(key, Charsets.UTF_8)
                    // text placed around the short key, decoded at runtime
                    val b: Short = (SeedRandom.seed() xor 0x415D).inv().toShort()
                    val g = IntArray(2)
                    val prefixCursor = CharCursor("")
                    var prefixLength = 0
                    while (prefixCursor.hasNext()) {
                        val code = prefixCursor.next()
                        val scheme = CodeUnitScheme.of(code)
                        // Each code unit is shifted down by three times b plus its index, so the
                        // second unit loses 3b+1. g holds two units, so a longer prefix would
                        // overflow it.
                        g[prefixLength] = scheme.fromValue(scheme.toValue(code) - (b + b + b + prefixLength))
                        prefixLength++
                    }
                    val a = String(g, 0, prefixLength)
                    // The key text appears twice, each time after the prefix, so a six-byte key
                    // contributes 12 bytes plus two copies of the prefix.
                    val r = a + c + a + n
                    r.toByteArray(Charsets.UTF_8)
                }
                else -> null
            }
            if (keyBytes == null) {
                throw InvalidKeyLengthException()
            }
            // Writing the challenge twice fills the 16-byte block exactly only when the challenge
            // is 8 bytes long. A longer challenge overflows the buffer, and a shorter one leaves
            // trailing zeros.
            val plaintext = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).put(challenge).put(challenge).array()
            // key algorithm name, decoded at runtime
            val f: Short = (SeedProvider.seed() xor 0x4C42).inv().toShort()
            val f2: Short = (SeedProvider.seed() xor 0x6D80).inv().toShort()
            val ff = IntArray(3)
            val algorithmCursor = CharCursor("")
            var algorithmLength = 0
            while (algorithmCursor.hasNext()) {
                val code = algorithmCursor.next()
                val scheme = CodeUnitScheme.of(code)
                // The offset is the index times f2, then xor f, because multiplication binds
                // tighter than infix xor. ff holds at most three units.
                ff[algorithmLength] = scheme.fromValue(scheme.toValue(code) - (algorithmLength * f2 xor f.toInt()))
                algorithmLength++
            }
            val algorithm = String(ff, 0, algorithmLength)
            val keySpec = SecretKeySpec(keyBytes, algorithm)
            val cipher = Cipher.getInstance(
                ElfUtils.decode("", (SeedProvider.seed() xor 0xC64).inv().toShort())
            )
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val cipherValue = cipher.doFinal(plaintext)

            // Only the first 8 bytes of the ciphertext are returned as the response.
            cipherValue.copyOf(8)
        }
        else -> null
    }

    @Throws(InvalidKeyLengthException::class)
    override fun hashChallenge(key: ByteArray, challenge: ByteArray): ByteArray = dispatch(403435, key, challenge) as ByteArray

    @Throws(InvalidKeyLengthException::class)
    operator fun invoke(i: Int, vararg args: Any?) = dispatch(i, *args)
}
