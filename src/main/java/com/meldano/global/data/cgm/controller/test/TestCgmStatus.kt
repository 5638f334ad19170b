package com.meldano.global.data.cgm.controller.test

import com.meldano.global.data.cgm.model.CgmDevice

/**
 * Status forced on the test CGM by the simulator screen, stored by name under "testCgmStatus".
 */
enum class TestCgmStatus {
    Normal,
    Error,
    StabilizingFailed,
    BriefIssue,
    LowBattery,
    ExpiredGracePeriod,
    ExpiredFendariaAuth;

    companion object {
        fun getBy(name: String?): TestCgmStatus = entries.find { it.name == name } ?: Normal

        /** The statuses the given test device can show: the grace period and the account login are G7's. */
        fun getValues(device: CgmDevice): List<TestCgmStatus> = when (device) {
            CgmDevice.TestG7 -> entries.filter { it != StabilizingFailed }
            else -> entries.filter { it != ExpiredGracePeriod && it != ExpiredFendariaAuth }
        }
    }
}
