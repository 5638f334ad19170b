/*
 * Builds this exception's message at construction by mapping cursor code units to characters, each
 * mixed with a rotating StringDecoder key and a seed-derived shift.
 */
package com.fendaria.coresdk.transmitterG7.auth

import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedProvider
import app.loader.StringDecoder

class InvalidKeyLengthException :
    Exception(
        run {
            val seed = SeedProvider.next()
            /**
             * Keeps seed's bits inside 0x87f and flips the rest, then sign-extends the low 16
             * bits.
             */
            val mask = (seed.inv() and 0x87f.inv() or (0x87f and seed)).toShort().toInt()
            val codes = IntArray(42)
            val cursor = CharCursor("")
            var i = 0
            // Decode the message one code unit at a time
            while (cursor.hasNext()) {
                val code = cursor.next()
                codes[i] = CodeUnitScheme.forCode(code).run {
                    val offset = offsetOf(code)
                    val key = StringDecoder.keys[i % StringDecoder.keys.size].toInt()
                    // Equals 2 * mask + i; mask 3 at i 1 gives 7.
                    val shift = (mask and mask) + (mask or mask) + i
                    toChar((key xor shift) + offset)
                }
                i++
            }
            String(codes, 0, i)
        }
    )
