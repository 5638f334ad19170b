package app.mapping

class HexConverter {
    companion object HexFormatter {
        @JvmStatic
        fun toHex(bytes: List<Byte>): String {
            // Empty input gives an empty string. For example, [0x01, -1] gives "FF01".
            var hex = ""
            // Each byte is prepended, so the last byte comes first in the result
            bytes.forEach { byte ->
                hex = String.format("%02X", byte) + hex
            }
            return hex
        }
    }
}
