/*
 * Checks whether the app holds the runtime permissions its Bluetooth work needs, choosing the
 * check by Android API level. Each permission name is rebuilt at call time from encoded text
 * through the loader seeds, codecs and key decoders. The name is then passed to hasPermission,
 * which asks ContextCompat for the grant state. Nothing is cached between calls.
 */
package com.fendaria.coresdk.blecommunication

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.loader.CodePointCursor
import app.loader.DualKeyDecoder
import app.loader.GlyphCodec
import app.loader.KeyDecoder
import app.loader.MaskSeed
import app.loader.OffsetSeed
import app.loader.PairKeyDecoder
import app.loader.ShortKeyTable
import app.loader.XorSeed

// Permission names are kept encoded and decoded on each call.
class PermissionHelper : IPermissionHelper {

    override fun hasBackgroundLocationPermission(appContext: Context): Boolean {
        return if (hasAndroidQ()) {
            // The seed is cut to a signed 16-bit value before use.
            val seed = (XorSeed.seed() xor 0x26bc).toShort().toInt()
            val codes = IntArray(45)
            val cursor = CodePointCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = GlyphCodec.of(codePoint)
                val raw = codec.decode(codePoint)
                val keys = ShortKeyTable.keys
                // Keys cycle through ShortKeyTable by index and are masked with twice the seed
                // plus the index, so seed 5 at index 3 gives a mask of 13.
                val key = keys[length % keys.size].toInt() xor (seed + seed + length)
                codes[length] = codec.encode(key + raw)
                length++
            }
            hasPermission(appContext, String(codes, 0, length))
        } else {
            true
        }
    }

    override fun hasBlePermissions(appContext: Context): Boolean {
        // From API 31 both rebuilt permissions must be granted; below it, either of two others is
        // enough.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val offset = (OffsetSeed.seed() xor 0x523a).toShort().toInt()
            val codes = IntArray(33)
            val cursor = CodePointCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = GlyphCodec.of(codePoint)
                val raw = codec.decode(codePoint)
                // Each code point is shifted down by three times the offset plus its index, so
                // offset 2 at index 1 subtracts 7.
                codes[length] = codec.encode(raw - (offset + offset + offset + length))
                length++
            }
            hasPermission(appContext, String(codes, 0, length))
                    && hasPermission(
                appContext,
                PairKeyDecoder.decode(
                    "",
                    (XorSeed.seed() xor 0x3f0f).toShort(),
                    (XorSeed.seed() xor 0x1b03).toShort()
                )
            )
        } else {
            hasPermission(appContext, KeyDecoder.decode("", (MaskSeed.seed() xor 0x2c6a).inv().toShort()))
                    || hasPermission(
                appContext,
                DualKeyDecoder.decode(
                    "",
                    (MaskSeed.seed() xor 0x17f3).inv().toShort(),
                    (MaskSeed.seed() xor 0x4a9).inv().toShort()
                )
            )
        }
    }

    override fun hasPermission(appContext: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True only for API 29 and 30; on any other level the background location check returns true
     * without asking.
     */
    internal fun hasAndroidQ() = Build.VERSION.SDK_INT in Build.VERSION_CODES.Q..Build.VERSION_CODES.R
}
