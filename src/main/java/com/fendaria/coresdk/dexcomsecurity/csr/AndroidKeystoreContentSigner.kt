/*
 * Adapts a java.security private key to the SpongyCastle ContentSigner interface so that a builder
 * can sign its encoded data. Callers write the bytes to be signed into the stream from
 * getOutputStream and then call getSignature, which feeds the whole buffer into the Signature set
 * up in the constructor. getAlgorithmIdentifier ignores case when it looks up the algorithm name
 * in a static map. That map is built once, when the class loads, from three name and identifier
 * pairs, and the method throws for any name not in it.
 */
package com.fendaria.coresdk.dexcomsecurity.csr

import decoder.CharCursor
import app.loader.CodeUnitScheme
import decoder.MaskDecoder
import decoder.MaskSeed
import decoder.OffsetDecoder
import decoder.OffsetSeed
import decoder.PivotDecoder
import decoder.PivotSeed
import decoder.RotationSeed
import decoder.ShiftDecoder
import decoder.ShiftSeed
import decoder.TableSeed
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.Signature
import java.util.Locale
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.operator.ContentSigner

/**
 * Signature.getInstance and initSign run during construction, so an unknown algorithm or a key
 * that cannot sign with it fails here, before any data is buffered.
 */
class AndroidKeystoreContentSigner @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class) constructor(
    privateKey: PrivateKey,
    @JvmField val signatureAlgorithm: String
) : ContentSigner {
    /**
     * Collects every byte the caller writes; nothing is signed until getSignature runs.
     */
    @JvmField
    val outputStream: ByteArrayOutputStream

    @JvmField
    val signature: Signature

    init {
        outputStream = ByteArrayOutputStream()
        signature = Signature.getInstance(signatureAlgorithm)
        signature.initSign(privateKey)
    }

    override fun getAlgorithmIdentifier(): AlgorithmIdentifier {
        // Lower-casing with Locale.ROOT matches how the keys were stored, so a name that differs
        // only in case finds the same entry, whatever the device locale.
        return algorithmIdentifiers[signatureAlgorithm.lowercase(Locale.ROOT)]
            ?: run {
                // The message prefix is decoded at runtime.
                val messageKey = (TableSeed.seed() xor 0xdcf0).toShort()
                // Each character is shifted by three times the key plus its index, so it is not
                // the same as the loops in the companion; the buffer holds up to 35 characters.
                val messageChars = IntArray(35)
                val messageCursor = CharCursor("")
                var messageLength = 0
                while (messageCursor.hasNext()) {
                    val codePoint = messageCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    messageChars[messageLength] =
                        scheme.encode(scheme.decode(codePoint) + 3 * messageKey + messageLength)
                    messageLength++
                }
                // The decoded prefix is followed by the requested name; there is no fallback
                // identifier.
                throw IllegalArgumentException(String(messageChars, 0, messageLength) + signatureAlgorithm)
            }
    }

    override fun getOutputStream(): OutputStream {
        return outputStream
    }

    override fun getSignature(): ByteArray {
        // The buffer is never reset, so every call signs all bytes written so far.
        signature.update(outputStream.toByteArray())
        return signature.sign()
    }

    companion object {
        // Maps a lower-cased signature algorithm name to its ASN.1 algorithm identifier;
        // the names and object identifiers are decoded at runtime.
        @JvmField
        val algorithmIdentifiers: Map<String, AlgorithmIdentifier>

        init {
            // The first name's characters are shifted down by three times the key plus their
            // index, then re-encoded.
            val firstNameKey = (RotationSeed.seed() xor 0xa2c6).toShort()
            val firstNameChars = IntArray(13)
            val firstNameCursor = CharCursor("")
            var firstNameLength = 0
            while (firstNameCursor.hasNext()) {
                val codePoint = firstNameCursor.next()
                val scheme = CodeUnitScheme.forCodePoint(codePoint)
                firstNameChars[firstNameLength] =
                    scheme.encode(scheme.decode(codePoint) - (3 * firstNameKey + firstNameLength))
                firstNameLength++
            }
            // Lower-cased with the same locale as the lookup in getAlgorithmIdentifier, so
            // matching ignores case.
            val firstName = String(firstNameChars, 0, firstNameLength).lowercase(Locale.ROOT)
            val firstObjectId = MaskDecoder.decode("", (MaskSeed.seed() xor 0x6bc6).toShort())
            val firstPair = firstName to AlgorithmIdentifier(ASN1ObjectIdentifier(firstObjectId))

            val secondNameSeed = OffsetSeed.seed()
            val secondNameSalt = OffsetSeed.seed()
            val secondName = OffsetDecoder.decode(
                "",
                (secondNameSeed xor 0x9dc3).toShort(),
                (secondNameSalt xor 0xdae6).toShort()
            ).lowercase(Locale.ROOT)
            // Unlike the first name, this loop adds the key once plus the index rather than
            // subtracting.
            val secondObjectIdKey = (ShiftSeed.seed() xor 0x2fac).toShort()
            val secondObjectIdChars = IntArray(20)
            val secondObjectIdCursor = CharCursor("")
            var secondObjectIdLength = 0
            while (secondObjectIdCursor.hasNext()) {
                val codePoint = secondObjectIdCursor.next()
                val scheme = CodeUnitScheme.forCodePoint(codePoint)
                secondObjectIdChars[secondObjectIdLength] =
                    scheme.encode(scheme.decode(codePoint) + secondObjectIdKey + secondObjectIdLength)
                secondObjectIdLength++
            }
            val secondObjectId = String(secondObjectIdChars, 0, secondObjectIdLength)
            val secondPair = secondName to AlgorithmIdentifier(ASN1ObjectIdentifier(secondObjectId))

            val thirdName = PivotDecoder.decode("", (PivotSeed.seed() xor 0x1c1b).toShort())
                .lowercase(Locale.ROOT)
            // Seed and salt come from two separate seed() calls, each masked with its own
            // constant.
            val thirdObjectIdSeed = PivotSeed.seed()
            val thirdObjectIdSalt = PivotSeed.seed()
            val thirdObjectId = ShiftDecoder.decode(
                "",
                (thirdObjectIdSeed xor 0x4ac9).toShort(),
                (thirdObjectIdSalt xor 0x5003).toShort()
            )
            val thirdPair = thirdName to AlgorithmIdentifier(ASN1ObjectIdentifier(thirdObjectId))

            // Written only here, so the map is complete before any instance can look it up; if two
            // names were equal, the later pair would replace the earlier one.
            algorithmIdentifiers = hashMapOf(firstPair, secondPair, thirdPair)
        }
    }
}
