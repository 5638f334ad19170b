package com.fendaria.coresdk.blecommunication

/**
 * Helper wrapper for reliant on Build version tasks.
 */
interface IBuildVersionProvider {
    /**
     * Used to determine if Android device's version is higher or equal to 13.
     * @returns `true` if build version is higher or equal to Tiramisu. `false` otherwise.
     */
     fun isTiramisuAndAbove(): Boolean
}
