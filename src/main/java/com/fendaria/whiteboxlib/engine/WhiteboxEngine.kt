/*
 * Exposes a singleton of native cryptographic operations (encrypt, decrypt, sign and verify by key
 * id or by raw key, plus unwrapping of encrypted keys) and prepares the engine on first use. Its
 * init block loads the native library and then runs validateEngine. validateEngine sends bytes
 * back and forth between the native update call and three local transforms that each take 16
 * bytes. Because of this, any first access to the object runs that whole sequence before any other
 * native function is called. The mutex and timeout are exposed to other code, but nothing in this
 * object uses them.
 */
package com.fendaria.whiteboxlib.engine

import com.fendaria.whiteboxlib.utils.Bitwise
import kotlinx.coroutines.sync.Mutex
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit
import app.codec2.Pu
import app.codec2.Qr
import app.codec2.Uo
import app.codec2.Xo
import app.codec2.lr
import app.codec2.vL

internal object WhiteboxEngine {

    /**
     * Shared lock available to other code; no method in this object acquires it.
     */
    val mutex = Mutex()

    /**
     * One hundred seconds converted to milliseconds, so the value is 100000.
     */
    val WHITEBOX_CALL_TIMEOUT = TimeUnit.SECONDS.toMillis(100)

    @Throws(GeneralSecurityException::class)
    external fun initialize(): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun update(seed: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun validate(input: ByteArray): ByteArray
    external fun getEngineSigningKeyId(): String
    @Throws(GeneralSecurityException::class)
    external fun decrypt(whiteboxKeyId: String, iv: ByteArray, ciphertext: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun encrypt(whiteboxKeyId: String, iv: ByteArray, plaintext: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun sign(whiteboxKeyId: String, message: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun verify(whiteboxKeyId: String, message: ByteArray, signature: ByteArray): Boolean
    @Throws(GeneralSecurityException::class)
    external fun decryptToDecryptionKey(ciphertext: ByteArray, iv: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun decryptToEncryptionKey(ciphertext: ByteArray, iv: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun decryptToSigningKey(ciphertext: ByteArray, iv: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun encryptApollo(plaintext: ByteArray, aad: ByteArray, iv: ByteArray): ByteArray
    external fun chooseSigningKeyId(): String
    external fun chooseEncryptionKeyId(): String
    external fun getSoftwareId(): String
    @Throws(GeneralSecurityException::class)
    external fun signwk(key: ByteArray, message: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun verifywk(key: ByteArray, message: ByteArray, signature: ByteArray): Boolean
    @Throws(GeneralSecurityException::class)
    external fun encryptwk(key: ByteArray, iv: ByteArray, plaintext: ByteArray): ByteArray
    @Throws(GeneralSecurityException::class)
    external fun decryptwk(key: ByteArray, iv: ByteArray, ciphertext: ByteArray): ByteArray

    /**
     * Runs once, on first access. The library has to load before validateEngine, because every
     * step of that sequence calls the native update.
     */
    init {
        System.loadLibrary(vL.Bu("", (Pu.uu() xor 0xffffef49.toInt()).toShort()))
        validateEngine()
    }

    /**
     * Keeps only the low 8 bits of each Int, so 0x1FF becomes the byte 0xFF (-1).
     */
    private fun IntArray.toByteArray() = ByteArray(size) {index ->
        this[index].toByte()
    }

    @Throws(IllegalArgumentException::class)
    private fun func2(seed:ByteArray):ByteArray{
        val key = getAndMaskKey().toByteArray()
        val masked = ByteArray(16)
        require(seed.size == 16) { Qr.pu("", (lr.uu() xor 0xffff825e.toInt()).toShort()) }
        for(i in seed.indices){
            val a: Byte = seed[i]
            val b: Byte = key[i]
            val result: Number = Bitwise.AND(a,b)
            masked[i] = result.toByte()
        }
        return masked
    }

    @JvmStatic
    fun getAndMaskKey():IntArray{
        return intArrayOf()
    }

    @Throws(IllegalArgumentException::class)
    private fun func4(seed:ByteArray):ByteArray{
        val key = getXorMixKey().toByteArray()
        val masked = ByteArray(16)
        require(seed.size == 16) {
            vL.qu("", (Uo.uu() xor 0x3523).toShort(), (Uo.uu() xor 0x514d).toShort())
        }
        for (i in seed.indices) {
            val a: Byte = seed[i]
            val b: Byte = key[key.size - 1 - i]
            // Reads the key from back to front, so seed index 0 pairs with the last key byte. Even
            // indices are ANDed and odd indices are XORed.
            var result: Number = if (i % 2 == 0) Bitwise.AND(a, b) else Bitwise.XOR(a, b)
            masked[i] = result.toByte()
        }
        return masked
    }

    @JvmStatic
    fun getXorMixKey():IntArray{
        return intArrayOf()
    }

    @Throws(IllegalArgumentException::class)
    private fun func6(seed: ByteArray): ByteArray {
        val masked = ByteArray(16)
        require(seed.size == 16) { vL.ju("", (Xo.uu() xor 0x5006).toShort()) }
        for (i in seed.indices) {
            val a: Byte = seed[i]
            // Uses no key and only rotates each byte by one bit: right at even indices and left at
            // odd ones.
            var result: Number = if (i % 2 == 0)  Bitwise.ROTATE_RIGHT(a, 1) else Bitwise.ROTATE_LEFT(a,1)
            masked[i] = result.toByte()
        }
        return masked
    }

    // Passes the native seed through each local mixing step, feeding every result back into the engine
    private fun validateEngine() {
        // The order matters because each update result becomes the input of the next local step,
        // and the return value of the last update is dropped.
        update(func6(update(func4(update(func2(update(initialize())))))))
    }
}
