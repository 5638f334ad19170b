/*
 * Manages PKI entries in a KeyStore supplied by an IKeyGen. It generates key pairs under unused
 * aliases, reads key pairs, private keys, certificates and chains, adds and deletes trusted
 * certificates, replaces a key's certificate chain and builds a KeyManagerFactory. Every public
 * operation passes a fixed integer opcode to the private route method. Route picks a branch from
 * the remainder of that opcode modulo a value computed at run time from ModulusSeed. Construction
 * first runs a reflective check and queues a digest for an IntegrityThread, and it finishes before
 * any keystore operation can run. Keystore branches fetch the store through the keyStore property
 * on each call, and error messages are thrown as PKIKeyStoreException subtypes.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore

import guard.BuildSeed
import guard.ClassNameDecoder
import guard.ClockSeed
import guard.CodeCursor
import guard.Glyph
import guard.HeapSeed
import guard.IntegrityQueue
import guard.IntegrityThread
import guard.KeyTable
import guard.LabelDecoder
import guard.MessageDecoder
import guard.MethodNameDecoder
import guard.ModulusSeed
import guard.NameDecoder
import guard.ProcessSeed
import guard.Scrambler
import guard.SessionSeed
import guard.StackSeed
import guard.TextDecoder
import guard.ThreadSeed
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.Certificate
import javax.net.ssl.KeyManagerFactory

// Decodes an encoded string code unit by code unit, shifting each unit by a key derived from its index.
private inline fun decodeCodes(encoded: String, capacity: Int, transform: (code: Int, index: Int) -> Int): String {
    val cursor = CodeCursor(encoded)
    // The buffer holds capacity code points, so an input with more units than capacity makes the
    // codes[index] write throw.
    val codes = IntArray(capacity)
    var index = 0
    while (cursor.hasNext()) {
        val unit = cursor.next()
        val glyph = Glyph.of(unit)
        // Glyph turns each unit into a numeric code, transform shifts it using the unit's
        // position, and the result is turned back into a character code; index restarts at 0 on
        // each call, so each call uses the same key sequence.
        codes[index] = glyph.charOf(transform(glyph.codeOf(unit), index))
        index++
    }
    // Only the first index entries are copied, so an input shorter than capacity leaves no
    // trailing unused code points in the result.
    return String(codes, 0, index)
}

// Makes a static method accessible and invokes it, rethrowing the cause of invocation failures.
private fun invokeStatic(method: Method, vararg args: Any?): Any? {
    // Making the method accessible lets non-public static methods be called; the receiver is null
    // because the target is static.
    method.isAccessible = true
    return try {
        method.invoke(null, *args)
    } catch (e: InvocationTargetException) {
        // Unwrapping the InvocationTargetException lets callers see the exception the target
        // itself threw; the !! throws NullPointerException if no cause was recorded.
        throw e.cause!!
    }
}

/**
 * Implements IPKIKeystoreManager over the keystore and key password held by keyGen, with no
 * keystore state of its own, so each operation sees whatever keyGen.keyStore returns at that
 * moment.
 */
class PKIKeyStoreManager(
    private val keyGen: IKeyGen
) : IPKIKeystoreManager {

    /**
     * Runs once per instance, before any method can be called; an exception from any lookup or
     * invoked method propagates out of the constructor, so no manager is created.
     */
    init {
        // Runtime integrity check: loads the checker classes reflectively and queues a signed payload
        // for a background verification thread.
        val classKey = (ClockSeed.value() xor 0x5c02).toShort()
        val classStep = (ClockSeed.value() xor 0x3aae).toShort()
        val checkerClass = Class.forName(decodeCodes("", 5) { code, index ->
            val table = KeyTable.keys
            (table[index % table.size].toInt() xor (classKey + classKey + index * classStep)) + code
        })
        val checkerMethod = checkerClass.getDeclaredMethod(
            LabelDecoder.decode("", (BuildSeed.value() xor 0x15a6).toShort()),
            Int::class.javaPrimitiveType
        )
        // The checker is called with the argument 10 before the queue is prepared.
        invokeStatic(checkerMethod, 10)

        IntegrityQueue.prepare()

        val firstKey = (StackSeed.value() xor 0x5f98).toShort()
        val firstStep = (StackSeed.value() xor 0x1b8c).toShort()
        val firstSourceClass = Class.forName(decodeCodes("", 5) { code, index ->
            code - ((index * firstStep) xor firstKey.toInt())
        })
        val firstSourceMethod = firstSourceClass.getDeclaredMethod(
            NameDecoder.decode("", (ThreadSeed.value() xor 0xf42).toShort())
        )
        // The as String cast means the invoked method must return a String; anything else throws
        // ClassCastException and aborts construction.
        val firstToken = invokeStatic(firstSourceMethod) as String

        val secondKey = (ProcessSeed.value() xor 0x25ba).toShort()
        val secondSourceClass = Class.forName(decodeCodes("", 5) { code, index ->
            code - (secondKey + secondKey + index)
        })
        val secondSourceMethod = secondSourceClass.getDeclaredMethod(
            NameDecoder.decode(
                "",
                (ClockSeed.value() xor 0x4ffc).toShort(),
                (ClockSeed.value() xor 0x4f17).toShort()
            )
        )
        val secondToken = invokeStatic(secondSourceMethod) as String

        // nextInt(Int.MAX_VALUE) gives a value from 0 up to Int.MAX_VALUE minus one, and the same
        // nonce goes both into the thread and into queueKey via the thread's id.
        val nonce = SecureRandom().nextInt(Int.MAX_VALUE)
        val task: Thread = IntegrityThread(nonce, firstToken, secondToken)
        val queueKey = Scrambler.mix(nonce, task.id)

        // Holding the lock on pending keeps building, adding and starting together with respect to
        // other code that locks the same list, and the thread starts only after its payload is
        // queued.
        synchronized(IntegrityQueue.pending) {
            val threadId = task.id
            val builder = StringBuilder().append("").append(queueKey)
            val separatorKey = (SessionSeed.value() xor 0xe8be).toShort()
            val separator = decodeCodes("", 1) { code, index ->
                code + (separatorKey.toInt() xor index)
            }
            val header = builder.append(separator).toString()

            val threadSeed = ThreadSeed.value()
            val counterClass = Class.forName(
                Scrambler.decode(
                    "",
                    (threadSeed xor 0x5235).toShort(),
                    (ThreadSeed.value() xor 0x280b).toShort()
                )
            )
            val counterKey = (ProcessSeed.value() xor 0x62ee).toShort()
            val counterOffset = (ProcessSeed.value() xor 0x3c2b).toShort()
            val counterMethod = counterClass.getDeclaredMethod(
                decodeCodes("", 1) { code, index -> code - (counterKey + index) - counterOffset },
                Int::class.javaPrimitiveType
            )
            // The thread id is narrowed to Int before it is passed, so ids above Int.MAX_VALUE
            // wrap.
            val counter = invokeStatic(counterMethod, threadId.toInt()) as Int

            val withTokens = StringBuilder().append(header).append(counter).append(separator)
                .toString() + firstToken + separator
            // The message reads queueKey, separator, counter, separator, firstToken, separator,
            // secondToken, separator, and runtimeValue is appended after that.
            val message = withTokens + secondToken + separator

            // Any exception from the lookup is swallowed and runtimeValue stays 0, so a payload is
            // still queued with 0 at its end.
            var runtimeValue = 0L
            try {
                val seed = ModulusSeed.value()
                runtimeValue = Class.forName(
                    ClassNameDecoder.decode(
                        "",
                        (seed xor 0xd243).toShort(),
                        (ModulusSeed.value() xor 0xc24c).toShort()
                    )
                )
                    .getMethod(MethodNameDecoder.decode("", (HeapSeed.value() xor 0xd0ec).toShort()))
                    .invoke(null) as Long
            } catch (e: Exception) {
            }

            // The queued entry is the digest of the whole string, not the string itself.
            val payload = IntegrityQueue.digest(StringBuilder().append(message).append(runtimeValue).toString())
            IntegrityQueue.pending.add(payload)
            task.start()
        }
    }

    /**
     * Each public operation casts route's result; casting null to a non-null type such as KeyPair
     * or Boolean throws instead of returning.
     */
    override fun generateKeyPair(alias: String): KeyPair {
        return route(201457, alias) as KeyPair
    }

    override fun getKeyPair(alias: String): KeyPair? {
        return route(96725, alias) as KeyPair?
    }

    override fun getCertificate(alias: String): Certificate? {
        return route(117296, alias) as Certificate?
    }

    @Suppress("UNCHECKED_CAST")
    override fun getCertificateChain(alias: String): List<Certificate>? {
        return route(1314, alias) as List<Certificate>?
    }

    /**
     * The result is ignored; on success the add branch returns null.
     */
    override fun addTrustedCertificate(alias: String, certificate: Certificate) {
        route(316513, alias, certificate)
    }

    override fun updateCertificateChain(alias: String, certificateChain: List<Certificate>) {
        route(463688, alias, certificateChain)
    }

    /**
     * Each read routes again, so every access builds and initializes a new factory.
     */
    override val keyManagerFactory: KeyManagerFactory
        get() = route(28187) as KeyManagerFactory

    override fun deleteKeyPair(alias: String): Boolean {
        return route(90369, alias) as Boolean
    }

    override fun deleteTrustedCertificate(alias: String): Boolean {
        return route(58770, alias) as Boolean
    }

    override fun getPrivateKey(alias: String): PrivateKey? {
        return route(402850, alias) as PrivateKey?
    }

    /**
     * Passes a caller-chosen opcode straight to route, so the remainder rule below applies to it
     * unchanged.
     */
    fun dispatch(opcode: Int, vararg payload: Any?): Any? {
        return route(opcode, *payload)
    }

    /**
     * Not cached: every read routes again and asks keyGen for its current store.
     */
    private val keyStore: KeyStore
        get() = route(89628) as KeyStore

    private fun route(opcode: Int, vararg payload: Any?): Any? {
        // Kotlin's % keeps the dividend's sign, so a negative opcode gives a remainder no greater
        // than zero, matches no case and returns null.
        when (opcode % (ModulusSeed.value() xor 0x5748c38c)) {
            // Returns keyGen's store when it has one; otherwise it throws KeyStoreFetchError,
            // which is what every branch reading the keyStore property surfaces.
            4 -> {
                val store = keyGen.keyStore
                if (store != null) {
                    return store
                }
                val key = (ClockSeed.value() xor 0x46c5).toShort()
                val message = decodeCodes("", 31) { code, index ->
                    val table = KeyTable.keys
                    code - (table[index % table.size].toInt() xor (key + index))
                }
                throw PKIKeyStoreException.KeyStoreFetchError(message)
            }

            193 -> {
                // payload[0] is the alias and payload[1] the certificate; missing entries throw
                // ArrayIndexOutOfBoundsException.
                val alias = payload[0] as String
                val certificate = payload[1] as Certificate
                val store = keyStore

                // Only add the certificate if no entry exists under the same alias
                if (!store.containsAlias(alias)) {
                    store.setCertificateEntry(alias, certificate)
                    return null
                }
                // When the alias is already taken, the message is the decoded prefix, then the
                // alias, then a decoded suffix.
                val key = (ProcessSeed.value() xor 0x7222).toShort()
                val prefix = decodeCodes("", 27) { code, index ->
                    val table = KeyTable.keys
                    (table[index % table.size].toInt() xor (key + key + index)) + code
                }
                throw PKIKeyStoreException.AliasInUse(
                    StringBuilder().append(prefix).append(alias)
                        .append(KeyTable.decode("", (ClockSeed.value() xor 0x1a24).toShort()))
                        .toString()
                )
            }

            // Deletes only private-key entries: an absent alias gives false, and an entry of
            // another type throws WrongEntryType without deleting anything.
            745 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If the key doesn't exist, it wasn't stored
                if (!store.containsAlias(alias)) return false

                // If this is not a private key, throw error
                if (store.entryInstanceOf(alias, KeyStore.PrivateKeyEntry::class.java)) {
                    store.deleteEntry(alias)
                    return true
                }
                val first = ProcessSeed.value()
                val second = ProcessSeed.value()
                val prefix = MessageDecoder.decode("", (first xor 0x43b3).toShort(), (second xor 0x44e0).toShort())
                val suffix = LabelDecoder.decode("", (BuildSeed.value() xor 0x22e4).toShort())
                throw PKIKeyStoreException.WrongEntryType(prefix + alias + suffix)
            }

            // Mirror of the private-key delete for trusted certificates: false when absent,
            // WrongEntryType for any other entry type.
            778 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If the certificate doesn't exist, it wasn't stored
                if (!store.containsAlias(alias)) return false

                // If this is not a trusted certificate, throw error
                if (!store.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry::class.java)) {
                    val prefix = NameDecoder.decode("", (ProcessSeed.value() xor 0x19f5).toShort())
                    val suffix = KeyTable.decodeSuffix("", (StackSeed.value() xor 0x1d16).toShort())
                    throw PKIKeyStoreException.WrongEntryType(prefix + alias + suffix)
                }
                store.deleteEntry(alias)
                return true
            }

            // keyGen generates the pair only when the alias is unused; an existing entry of any
            // type gives AliasInUse, and nothing is overwritten.
            1121 -> {
                val alias = payload[0] as String

                // If there's already an entry associated with alias, don't overwrite it
                if (!keyStore.containsAlias(alias)) {
                    return keyGen.generatePKIKeyPair(alias)
                }
                val builder = StringBuilder()
                    .append(ClassNameDecoder.decode("", (ModulusSeed.value() xor 0xa878).toShort()))
                    .append(alias)
                val first = (SessionSeed.value() xor 0x9aa7).toShort()
                val second = (SessionSeed.value() xor 0xb4e9).toShort()
                val suffix = decodeCodes("", 16) { code, index ->
                    code + (first + index) - second
                }
                throw PKIKeyStoreException.AliasInUse(builder.append(suffix).toString())
            }

            1312 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If there's no keystore entry for alias, return null
                if (!store.containsAlias(alias)) return null

                // For a key entry this is the first certificate of its chain, and for a trusted
                // entry it is the stored certificate.
                return store.getCertificate(alias)
            }

            1314 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If there's no keystore entry for alias, return null
                if (!store.containsAlias(alias)) return null

                // The chain array is copied into a List; KeyStore returns no chain for entries
                // that are not key entries, and that null passes through.
                return store.getCertificateChain(alias)?.toList()
            }

            // The factory is initialized with keyGen.keyPassword, so only key entries protected by
            // that password can be recovered through it.
            1827 -> {
                val store = keyStore

                // Set up key manager
                val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                keyManagerFactory.init(store, keyGen.keyPassword)
                return keyManagerFactory
            }

            1829 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If there's no keystore entry for alias, return null
                if (!store.containsAlias(alias)) return null

                // The pair combines the private key with the public key of the entry's
                // certificate, and it is null when the key is not a PrivateKey or no certificate
                // is stored.
                val key = store.getKey(alias, keyGen.keyPassword)
                val privateKey = (if (key is PrivateKey) key else null) ?: return null

                val certificate = store.getCertificate(alias) ?: return null

                return KeyPair(certificate.publicKey, privateKey)
            }

            2178 -> {
                val alias = payload[0] as String
                val store = keyStore

                // If there's no keystore entry for alias, return null
                if (!store.containsAlias(alias)) return null

                val key = store.getKey(alias, keyGen.keyPassword)
                // A non-private key such as a secret key gives null rather than an exception.
                return if (key is PrivateKey) key else null
            }

            // Replaces the chain of an existing private-key entry: payload[1] must be a List of
            // certificates, and the key is rewritten with the same key and password.
            5024 -> {
                val alias = payload[0] as String
                @Suppress("UNCHECKED_CAST")
                val chain = payload[1] as List<Certificate>
                val store = keyStore

                if (store.containsAlias(alias)) {
                    val key = store.getKey(alias, keyGen.keyPassword)
                    if (key is PrivateKey) {
                        // Add key and certificate chain to keyStore
                        store.setKeyEntry(alias, key, keyGen.keyPassword, chain.toTypedArray())
                        return null
                    }
                    // The alias exists but holds no private key, so the entry is left unchanged
                    // and WrongEntryType is thrown.
                    val key2 = (BuildSeed.value() xor 0x3a91).toShort()
                    val prefix = decodeCodes("", 27) { code, index ->
                        val table = KeyTable.keys
                        (table[index % table.size].toInt() xor (key2 + key2 + index)) + code
                    }
                    throw PKIKeyStoreException.WrongEntryType(
                        StringBuilder().append(prefix).append(alias)
                            .append(KeyTable.decode("", (ThreadSeed.value() xor 0x2fcd).toShort()))
                            .toString()
                    )
                }
                // Reached only when the alias is absent; it throws EntryNotFound instead of
                // creating an entry.
                val prefix = KeyTable.decodePrefix("", (ModulusSeed.value() xor 0xcc46).toShort())
                val first = StackSeed.value()
                val second = StackSeed.value()
                val suffix = MessageDecoder.decode("", (first xor 0x7225).toShort(), (second xor 0x1389).toShort())
                throw PKIKeyStoreException.EntryNotFound(prefix + alias + suffix)
            }

            else -> return null
        }
    }

    companion object {
        const val KEY_PURPOSES = 12
        const val KEY_SIZE = 256

        /**
         * Decoded once when the companion is initialized, and the same value is shared by every
         * instance.
         */
        @JvmField
        val KEY_ALGORITHM: String = TextDecoder.decode("", (ModulusSeed.value() xor 0xc163).toShort())

        @JvmField
        val DEFAULT_KEYSTORE_INSTANCE_NAME: String = run {
            val key = (ClockSeed.value() xor 0x6160).toShort()
            decodeCodes("", 15) { code, index ->
                val table = KeyTable.keys
                (table[index % table.size].toInt() xor (key + key + index)) + code
            }
        }

        /**
         * Holds the two digest names decoded at companion initialization, in this fixed order.
         */
        internal val KEY_DIGESTS: Array<String> = run {
            val firstKey = (StackSeed.value() xor 0x4b26).toShort()
            val firstDigest = decodeCodes("", 7) { code, index -> code - (firstKey + index) }
            val secondKey = (HeapSeed.value() xor 0xadba).toShort()
            val secondDigest = decodeCodes("", 4) { code, index ->
                code - (secondKey + secondKey + secondKey + index)
            }
            arrayOf(firstDigest, secondDigest)
        }

        fun dispatch(opcode: Int, vararg payload: Any?): Any? {
            // A remainder of 1 returns the shared array itself rather than a copy, so a caller
            // that writes into it changes KEY_DIGESTS for all later readers; any other remainder
            // gives null.
            return if (opcode % (ModulusSeed.value() xor 0x5748c38c) == 1) KEY_DIGESTS else null
        }
    }
}
