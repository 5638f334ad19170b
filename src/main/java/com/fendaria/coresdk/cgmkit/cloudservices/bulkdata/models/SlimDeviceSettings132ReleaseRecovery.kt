/*
 * Carries three flags and three optional texts and converts them, in the same field order, into a
 * SlimDeviceSettings.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

data class SlimDeviceSettings132ReleaseRecovery(
    val firstFlag: Boolean, val secondFlag: Boolean, val thirdFlag: Boolean,
    val firstText: String?, val secondText: String?, val thirdText: String?,
) {
    /**
     * Outside this class, the extension must be imported through the companion before it can be
     * called.
     */
    companion object {
        /** Missing texts become empty strings in the resulting [SlimDeviceSettings]. */
        fun SlimDeviceSettings132ReleaseRecovery.toSlimDeviceSettings(): SlimDeviceSettings =
            SlimDeviceSettings(
                firstFlag, secondFlag, thirdFlag, firstText ?: "",
                secondText ?: "", thirdText ?: ""
            )
    }
}
