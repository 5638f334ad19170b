/*
 * Applies a reported transmitter ID, software and version to the packager. A blank ID only writes
 * a debug log built from decoded text and the given values, and returns Log.d's result. A changed
 * ID replaces all three fields, saves any collected records and starts a new builder with an
 * updated sequence number. The same ID only fills in software or version that were blank,
 * committing after each fill.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import android.util.Log
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import support.IntSource
import app.loader.SeedRandom
import app.loader.SeedTable
import support.StringCipher

class UpdateTransmitterId2(
    private val transmitterId: String,
    private val packager: BulkDataPackager,
    private val software: String,
    private val version: String,
) {
    /**
     * The return type is Any because the blank-ID path returns Log.d's Int and the other paths
     * return Unit.
     */
    suspend operator fun invoke(): Any {
        // The log message parts are stored encoded and decoded at runtime
        val afterSoftwareSeed = IntSource.next()
        val afterSoftwareKey =
            ((afterSoftwareSeed.inv() or 0x4e23) and (afterSoftwareSeed or 0xffffb1dc.toInt())).toShort()
        // The decoded text must fit in 24 code points.
        val codePoints = IntArray(24)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val c = cursor.next()
            val scheme = CodeUnitScheme.of(c)
            // Each code point is shifted by the key XOR its index, so the same character at two
            // positions is shifted by different amounts.
            codePoints[length] = scheme.encode(scheme.decode(c) + (afterSoftwareKey.toInt() xor length))
            length++
        }
        val afterSoftware = String(codePoints, 0, length)
        val afterIdSeed = SeedRandom.next()
        val afterId = StringCipher.decode(
            "",
            ((afterIdSeed.inv() or 0xffffb20c.toInt()) and (afterIdSeed or 0x4df3)).toShort(),
            (SeedRandom.next() xor 0x224c).toShort()
        )

        // isBlank also treats whitespace-only IDs as blank, so they are logged but never stored.
        if (transmitterId.isBlank()) {
            val prefixSeed = SeedTable.next()
            val prefixSeed2 = SeedTable.next()
            return Log.d(
                packager::class.java.simpleName,
                CipherHelper.decode(
                    "",
                    ((prefixSeed.inv() or 0xffffcec1.toInt()) and (prefixSeed or 0x313e)).toShort(),
                    (prefixSeed2 xor 0x79d4).toShort()
                ) + transmitterId + afterId + software + afterSoftware + version
            )
        } else {
            // A different transmitter is now in use
            if (packager.transmitterID != transmitterId) {
                // All three fields are replaced, even with blank software or version, because a
                // new transmitter's old values no longer apply.
                packager.transmitterID = transmitterId
                packager.transmitterSoftware = software
                packager.transmitterVersion = version

                // Commit the in-memory builder to the database before starting a new one
                if (packager.bulkDataPostBuilder.hasRecords) {
                    packager.saveBulkDataPostBuilder(true)
                }
                packager.updateSequenceNumberAndCreateBulkDataPostBuilder()
            } else {
                // Fill in the transmitter software and/or version if they were previously empty
                if (packager.transmitterSoftware.isNullOrBlank() && software.isNotBlank()) {
                    packager.transmitterSoftware = software
                    // Each fill commits separately, so filling both software and version commits
                    // twice.
                    packager.commitPendingPackage(false)
                }
                if (packager.transmitterVersion.isNullOrBlank() && version.isNotBlank()) {
                    packager.transmitterVersion = version
                    packager.commitPendingPackage(false)
                }
            }
        }
        return Unit
    }
}
