package com.fendaria.coresdk.g6txkit.txservice.models

/**
 * Comparator implementation to allow sorting of a [MutableList] of [G6SensorReading].
 */
class SensorReadingComparator<T> : Comparator<T> {
    /**
     * Comparator compare function for [G6SensorReading].
     *
     * @param Object a
     * A [G6SensorReading] object.
     *
     * @param Object b
     * A [G6SensorReading] object.
     *
     * @return Int
     * [Int] value.0 if `a` and `b` are the same object or are both null. -1 if `a` precedes `b` in sort order. 1 otherwise.
     */
    override fun compare(a: T, b: T): Int = compareValues<Long>((a as G6SensorReading).sensorReadingTimestamp.epochTime, (b as G6SensorReading).sensorReadingTimestamp.epochTime)
}
