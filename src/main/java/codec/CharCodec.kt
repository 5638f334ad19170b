package codec

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class CharCodec() {
    fun CharCodec(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun CodePointReader(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun KeyTable(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun MaskKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun MixKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun OffsetKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun PadKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun PairDecoder(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun RotationKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun SaltKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun ShiftDecoder(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun ShiftKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun SingleKeyDecoder(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun TextDecoder(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun XorKey(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun decode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun encode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun fromCode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toCode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        @JvmStatic fun decodeWithKeys(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun forCodePoint(vararg a: Any?): CharCodec = CharCodec()
        @JvmStatic fun of(vararg a: Any?): CharCodec = CharCodec()
    }
}
