/*
 * Builds the OAuth config key strings by transforming stored code units with values read from seed
 * objects. Most properties read each code unit, turn it into a numeric code through CharMapper,
 * shift that code by amounts derived from a seed and the unit's position, and map it back to a
 * character. The scope and idToken properties hand this work to one-key and two-key cipher helpers
 * instead.
 */
package app.loader

/**
 * Server-config keys used by the OAuth token requests.
 *
 * Each key is decoded once, in declaration order, when the object is initialized.
 */
object OAuthParams {

    @JvmField
    val scope: String = ShortKeyCipher.decode("", (DispatchSeed.value() xor 0xca8b).toShort())

    @JvmField
    val refreshToken: String = run {
        val seed = RefreshTokenSeed.value()
        val offset = (seed xor 0x5e47).toShort()
        val shift = (RefreshTokenSeed.value() xor 0x887).toShort()
        // The array size caps the result length, and a source with more code units than this would
        // overrun the index.
        val codes = IntArray(13)
        val reader = CodeUnitReader("")
        var index = 0
        while (reader.hasNext()) {
            val unit = reader.next()
            val mapper = CharMapper.of(unit)
            val code = mapper.toCode(unit)
            // Adding the position index means identical input units at different positions yield
            // different output codes.
            codes[index] = mapper.fromCode(offset + index + code - shift)
            index++
        }
        // Only the filled prefix up to index becomes the string, so unused trailing slots are
        // dropped.
        String(codes, 0, index)
    }

    @JvmField
    val idToken: String = run {
        val first = TokenSeed.value()
        val second = TokenSeed.value()
        TwoKeyCipher.decode("", (first xor 0x5a05).toShort(), (second xor 0x1a02).toShort())
    }

    @JvmField
    val code: String = run {
        val seed = CodeSeed.value()
        val offset = (seed xor 0x6547).toShort()
        val shift = (CodeSeed.value() xor 0x4c4e).toShort()
        val codes = IntArray(4)
        val reader = CodeUnitReader("")
        var index = 0
        while (reader.hasNext()) {
            val unit = reader.next()
            val mapper = CharMapper.of(unit)
            // Works in the opposite direction to refreshToken, subtracting the offset plus the
            // position and then adding the shift.
            codes[index] = mapper.fromCode(mapper.toCode(unit) - (offset + index) + shift)
            index++
        }
        String(codes, 0, index)
    }

    @JvmField
    val accessTokenTTL: String = run {
        val offset = (TokenSeed.value() xor 0x76bb).toShort()
        val codes = IntArray(10)
        val reader = CodeUnitReader("")
        var index = 0
        while (reader.hasNext()) {
            val unit = reader.next()
            val mapper = CharMapper.of(unit)
            val code = mapper.toCode(unit)
            // The offset is tripled before the position and the unit's own code are added.
            codes[index] = mapper.fromCode(3 * offset + index + code)
            index++
        }
        String(codes, 0, index)
    }

    @JvmField
    val accessToken: String = run {
        val offset = (TokenSeed.value() xor 0x1a88).toShort()
        val step = (TokenSeed.value() xor 0x21b8).toShort()
        val codes = IntArray(12)
        val reader = CodeUnitReader("")
        var index = 0
        while (reader.hasNext()) {
            val unit = reader.next()
            val mapper = CharMapper.of(unit)
            val code = mapper.toCode(unit)
            val keys = KeyTable.keys
            // The key table is cycled by position, so with a four-entry table position 5 uses
            // keys[1].
            val key = keys[index % keys.size]
            codes[index] = mapper.fromCode(code - (key.toInt() xor (index * step + offset)))
            index++
        }
        String(codes, 0, index)
    }
}
