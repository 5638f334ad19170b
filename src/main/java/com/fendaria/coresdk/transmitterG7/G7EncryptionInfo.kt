/*
 * Wraps raw encryption bytes and renders them as text, placing the array's element list between a
 * prefix and a suffix that are decoded at runtime from key sources.
 */
package com.fendaria.coresdk.transmitterG7

import stringcodec.PairKeyDecoder
import stringcodec.PrefixKeySource
import stringcodec.SingleKeyDecoder
import stringcodec.SuffixKeySource

data class G7EncryptionInfo(val byteArray: ByteArray) {
    override fun toString(): String {
        val content = byteArray.contentToString()
        // The surrounding text is stored encoded and decoded at runtime.
        val prefix = PairKeyDecoder.decode(
            "",
            (PrefixKeySource.value() xor 0x42ea).toShort(),
            (PrefixKeySource.value() xor 0x5fbd).toShort()
        )
        val suffixKey = SuffixKeySource.value()
        // Only the low 16 bits of the masked suffix key reach the decoder, because toShort
        // truncates the Int.
        return prefix + content + SingleKeyDecoder.decode(
            "",
            ((suffixKey.inv() or 0xffff86bf.toInt()) and (suffixKey or 0x7940)).toShort()
        )
    }
}
