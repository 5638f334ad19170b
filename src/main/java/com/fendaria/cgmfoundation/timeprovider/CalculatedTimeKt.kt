/*
 * Adds conversions and comparison and arithmetic operators to CalculatedTime. The conversions read
 * epochTime as epoch milliseconds. Each operator passes a fixed integer key and its operands to
 * dispatch, then casts the result. dispatch divides the key by SeedProvider.seed() XOR a constant
 * and picks a branch by the remainder. Which operation a key reaches therefore depends on the seed
 * at runtime, and a remainder with no branch yields null, so the operator's cast fails.
 */
package com.fendaria.cgmfoundation.timeprovider

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import app.loader.SeedProvider

/**
 * Reads epochTime as milliseconds since the Unix epoch and drops isCertain.
 */
fun CalculatedTime.toInstant(): Instant {
    return Instant.ofEpochMilli(epochTime)
}

/**
 * Gives the wall-clock time of that instant in zone, so epochTime 0 in UTC gives 1970-01-01T00:00.
 */
fun CalculatedTime.toLocalDateTime(zone: ZoneId): LocalDateTime {
    return LocalDateTime.ofInstant(toInstant(), zone)
}

/**
 * The cast needs the chosen branch to return an Int.
 */
operator fun CalculatedTime.compareTo(other: CalculatedTime): Int {
    return dispatch(311049, this, other) as Int
}

operator fun CalculatedTime.minus(time: Long): CalculatedTime {
    return dispatch(52722, this, time) as CalculatedTime
}

operator fun CalculatedTime.plus(time: Long): CalculatedTime {
    return dispatch(490300, this, time) as CalculatedTime
}

operator fun CalculatedTime.minus(time: CalculatedTime): CalculatedTime {
    return dispatch(395403, this, time) as CalculatedTime
}

operator fun CalculatedTime.plus(time: CalculatedTime): CalculatedTime {
    return dispatch(427037, this, time) as CalculatedTime
}

// Picks the operation for a call key; the divisor comes from the runtime seed.
fun dispatch(vmturn: Int, vararg vmarg: Any?): Any? {
    // The keys are positive, so the remainder is never negative. Only remainders 1 to 5 have a
    // branch.
    return when (vmturn % (SeedProvider.seed() xor 0x5748C38C)) {
        // Sums the epoch milliseconds and keeps the left operand's isCertain, so 1000 + 500 gives
        // 1500.
        5 -> {
            val time = vmarg[0] as CalculatedTime
            val other = vmarg[1] as CalculatedTime
            CalculatedTime(
                time.epochTime + other.epochTime,
                time.isCertain
            )
        }

        // Orders by epochTime first. At equal times a certain value ranks above an uncertain one,
        // so (1000, true) against (1000, false) gives 1.
        1 -> {
            val time = vmarg[0] as CalculatedTime
            val other = vmarg[1] as CalculatedTime
            if ((time.epochTime == other.epochTime) && (time.isCertain == other.isCertain)) {
                0
            } else if (time.epochTime != other.epochTime) {
                time.epochTime.compareTo(other.epochTime)
            } else if (time.isCertain) {
                1
            } else {
                -1
            }
        }

        // Moves the time back by amount milliseconds and keeps isCertain.
        2 -> {
            val time = vmarg[0] as CalculatedTime
            val amount = vmarg[1] as Long
            CalculatedTime(
                time.epochTime - amount,
                time.isCertain
            )
        }

        // Stores the difference as a CalculatedTime, so 5000 - 2000 gives epochTime 3000 with the
        // left operand's isCertain.
        3 -> {
            val time = vmarg[0] as CalculatedTime
            val other = vmarg[1] as CalculatedTime
            CalculatedTime(
                time.epochTime - other.epochTime,
                time.isCertain
            )
        }

        // Moves the time forward by amount milliseconds and keeps isCertain.
        4 -> {
            val time = vmarg[0] as CalculatedTime
            val amount = vmarg[1] as Long
            CalculatedTime(
                time.epochTime + amount,
                time.isCertain
            )
        }

        else -> null
    }
}
