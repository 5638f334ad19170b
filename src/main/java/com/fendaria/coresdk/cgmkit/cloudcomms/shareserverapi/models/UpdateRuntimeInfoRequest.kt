/*
 * A Gson-serialized request that carries one RuntimeInformation under the JSON key "RuntimeInfo"
 * as a UDPServerJsonRequest. Equality and hashing depend only on that field, and toString joins a
 * decoded prefix, the field's own text and a decoded suffix.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator
import app.loader.SeedRandom
import app.loader.StringDecoder
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.google.gson.annotations.SerializedName

data class UpdateRuntimeInfoRequest(
    @SerializedName("RuntimeInfo")
    val runtimeInfo: RuntimeInformation
) : UDPServerJsonRequest {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpdateRuntimeInfoRequest) {
            return false
        }
        return this.runtimeInfo == other.runtimeInfo
    }

    /**
     * Hashing the single field keeps hashCode consistent with equals.
     */
    override fun hashCode() = runtimeInfo.hashCode()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(toStringPrefix())
        // The suffix decoder gets two short keys, each from a separate SeedRandom.seed() call
        // XORed with its own constant.
        sb.append(this.runtimeInfo).append(
            StringDecoder.decode(
                "",
                (SeedRandom.seed() xor 0x23f9).toShort(),
                (SeedRandom.seed() xor 0x2b8c).toShort()
            )
        )
        return sb.toString()
    }

    // Decodes the encoded leading text of toString() one code unit at a time.
    private fun toStringPrefix(): String {
        val key = (SeedGenerator.seed() xor 0xffffede0.toInt()).toShort()
        // The fixed 37-slot buffer caps the decoded length, so a longer cursor input would overrun
        // it.
        val codes = IntArray(37)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val ch = cursor.next()
            val scheme = CodeUnitScheme.of(ch)
            val code = scheme.codeOf(ch)
            // Each output unit mixes three times the key, its position and the input unit's code,
            // so the same character decodes differently at different positions.
            codes[index] = scheme.charOf(3 * key + index + code)
            index++
        }
        return String(codes, 0, index)
    }
}
