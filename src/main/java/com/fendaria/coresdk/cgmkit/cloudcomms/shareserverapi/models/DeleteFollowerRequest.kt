/*
 * Wraps a follower contact id, sent as ContactId, and implements UDPServerJsonRequest. Its
 * equality, hash and text operations go through call, which picks a branch by the opcode's
 * remainder over a seed-derived divisor. The text branch places contactId between a decoded prefix
 * and a decoded closing piece.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName
import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.KeyTable
import loader.PrefixDecoder
import app.loader.SeedProvider

data class DeleteFollowerRequest(
    @SerializedName("ContactId")
    val contactId: String
) : UDPServerJsonRequest {

    override fun equals(other: Any?): Boolean = call(22019, other) as Boolean

    override fun hashCode(): Int = call(124020) as Int

    override fun toString(): String = call(73470) as String

    // Runs the member operation selected by the opcode
    fun call(opcode: Int, vararg args: Any?): Any? =
        when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
            // Branches 1 and 3 return contactId, and branch 2 builds a new request from args[0].
            1, 3 -> {
                this.component1()
            }
            2 -> {
                DeleteFollowerRequest(args[0] as String)
            }
            931 -> {
                // Two requests are equal when they are the same reference, or when the other is a
                // DeleteFollowerRequest with an equal contactId.
                this === args[0] || (args[0] is DeleteFollowerRequest &&
                        this.contactId == (args[0] as DeleteFollowerRequest).contactId)
            }
            4934 -> {
                val prefixSeed = SeedProvider.nextSeed()
                // The prefix key is the bitwise inverse of the seed XOR a constant, narrowed to
                // Short.
                val prefix = PrefixDecoder.decode("", (prefixSeed xor 0x4555).inv().toShort())
                // Decodes the obfuscated closing text
                val key = (SeedProvider.nextSeed() xor 0x3af5).inv().toShort()
                val codes = IntArray(1)
                val cursor = CharCursor("")
                var length = 0
                while (cursor.hasNext()) {
                    val codeUnit = cursor.next()
                    val scheme = CodeUnitScheme.of(codeUnit)
                    val code = scheme.offset(codeUnit)
                    // Keys are taken from KeyTable.keys by position, so with n keys, position n
                    // reuses the first key.
                    val tableKey = KeyTable.keys[length % KeyTable.keys.size]
                    // Each unit's offset is raised by the table key XOR twice the key plus its
                    // position, then re-encoded.
                    codes[length] = scheme.encode((tableKey.toInt() xor (key + key + length)) + code)
                    length++
                }
                prefix + this.contactId + String(codes, 0, length)
            }
            2764 -> {
                // The hash uses only contactId, which matches the equality branch.
                this.component1().hashCode()
            }
            else -> {
                null
            }
        }

    companion object {
        // Copies the given instance, keeping its own value when the mask's first bit is set
        @JvmStatic
        fun copyWithMask(opcode: Int, vararg args: Any?): Any? =
            when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
                5 -> {
                    val request = args[0] as DeleteFollowerRequest
                    val contactId = args[1] as String?
                    val mask = args[2] as Int
                    // When mask bit 1 is set, the request keeps its contactId, so a null contactId
                    // is then ignored; otherwise a null contactId throws.
                    request.copy(
                        if ((mask and 1) != 0) request.contactId else contactId!!
                    )
                }
                else -> null
            }
    }

}
