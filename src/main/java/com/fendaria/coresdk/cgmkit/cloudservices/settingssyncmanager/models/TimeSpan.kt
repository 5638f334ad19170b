package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

/**
 * A helper class for dealing with time and duration.
 */

class TimeSpan {


    @SerializedName("m_seconds")
    private var seconds : Long = 0

    /**
     * Initialized a new instance of TimeSpan that has the specified number of seconds.
     * @param seconds A time period expressed in seconds
     */
    constructor(seconds: Long) {
        this.seconds = seconds
    }

    /**
     * Initializes a new TimeSpan to a specified number of hours, minutes, and seconds.
     * @param hours Number of hours
     * @param minutes Number of minutes
     * @param seconds Number of seconds
     */

    constructor(hours: Int, minutes: Int, seconds: Int){

        this.seconds = (hours * 3600 + minutes * 60 + seconds).toLong()

    }


    companion object {

        /**
         * Represents the maximum TimeSpan value.
         */
        var MaxValue : TimeSpan = TimeSpan(Long.MAX_VALUE)

        /**
         * Represents the zero TimeSpan value.
         */
        var Zero : TimeSpan = TimeSpan(0,0,0)


        /**
         * Returns a TimeSpan that represents a specified number of minutes.
         */
        fun fromMinutes(minutes: Int): TimeSpan{
            return TimeSpan(0,minutes,0)
        }

    }

    /***
     * Returns total seconds.
     * @return  The total seconds.
     */
    fun getSeconds(): Long
    {
        return seconds
    }

    /***
     * Returns total minutes.
     * @return The total minutes
     */
    fun getTotalMinutes(): Int
    {
        val totalMinutes = seconds.toDouble() / 60.0
        return totalMinutes.roundToInt()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TimeSpan

        if (this.seconds != other.seconds) return false

        return true
    }

    override fun hashCode(): Int {
        return this.seconds.hashCode()
    }


    override fun toString(): String {
        return ""+seconds.toString()+"\n"
    }
}
