/*
 * Holds fixed durations in milliseconds, each converted once through TimeUnit when the object is
 * first used. dispatch returns one of them, chosen by the key's remainder against a divisor taken
 * from the seed. Remainders 1 to 22 each map to one interval, and any other remainder gives null.
 */
package com.fendaria.cgmfoundation.timeprovider

import java.util.concurrent.TimeUnit
import app.loader.SeedProvider

object TimeInterval {
    val oneSecond = TimeUnit.SECONDS.toMillis(1)
    val thirtySeconds = TimeUnit.SECONDS.toMillis(30)
    val oneMinute = TimeUnit.MINUTES.toMillis(1)
    val threeMinutes = TimeUnit.MINUTES.toMillis(3)
    val fiveMinutes = TimeUnit.MINUTES.toMillis(5)
    val tenMinutes = TimeUnit.MINUTES.toMillis(10)
    val fifteenMinutes = TimeUnit.MINUTES.toMillis(15)
    /**
     * 630 seconds is ten and a half minutes, which is 630,000 ms.
     */
    val tenAndAHalfMinutes = TimeUnit.SECONDS.toMillis(630)
    val thirtyMinutes = TimeUnit.MINUTES.toMillis(30)
    val sixtyMinutes = TimeUnit.MINUTES.toMillis(60)
    /**
     * This equals sixtyMinutes, 3,600,000 ms.
     */
    val oneHour = TimeUnit.HOURS.toMillis(1)
    val twoHours = TimeUnit.HOURS.toMillis(2)
    val threeHours = TimeUnit.HOURS.toMillis(3)
    val sixHours = TimeUnit.HOURS.toMillis(6)
    val twelveHours = TimeUnit.HOURS.toMillis(12)
    val twentyFourHours = TimeUnit.HOURS.toMillis(24)
    val seventyTwoHours = TimeUnit.HOURS.toMillis(72)
    /**
     * This equals seventyTwoHours, 259,200,000 ms.
     */
    val threeDays = TimeUnit.DAYS.toMillis(3)
    val fourteenDays = TimeUnit.DAYS.toMillis(14)
    /**
     * 110 days is 9,504,000,000 ms, which fits only because toMillis returns Long.
     */
    val oneHundredTenDays = TimeUnit.DAYS.toMillis(110)
    val ninetyDays = TimeUnit.DAYS.toMillis(90)
    val oneHundredEightyDays = TimeUnit.DAYS.toMillis(180)

    // Picks the interval for a call key; the divisor comes from the runtime seed.
    fun dispatch(vmturn: Int, vararg vmarg: Any?): Any? {
        return when (vmturn % (SeedProvider.seed() xor 0x5748C38C)) {
            // Values come back as Any?, so callers must cast them to Long.
            1 -> fifteenMinutes
            2 -> fiveMinutes
            3 -> fourteenDays
            4 -> ninetyDays
            5 -> oneHour
            6 -> oneHundredEightyDays
            7 -> oneHundredTenDays
            8 -> oneMinute
            9 -> oneSecond
            10 -> seventyTwoHours
            11 -> sixHours
            12 -> sixtyMinutes
            13 -> tenAndAHalfMinutes
            14 -> tenMinutes
            15 -> thirtyMinutes
            16 -> thirtySeconds
            17 -> threeDays
            18 -> threeHours
            19 -> threeMinutes
            20 -> twelveHours
            21 -> twentyFourHours
            22 -> twoHours
            else -> null
        }
    }
}
