package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud

import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class TimeServerCloud(@JvmField val api: TimeServerCloudApi) {

    /**
     * Fetches the server's UTC time.
     * @return the server time converted with [toDate]
     */
    @Throws(
        MalformedJsonException::class,
        NumberFormatException::class,
        HttpException::class,
        JsonSyntaxException::class,
        SocketTimeoutException::class
    )
    suspend fun fetchServerTime(): Long {
        return api.getSystemUtcTime().toDate()
    }

}

// Extensions
/**
 * Converts the server date-time string to a Long by removing
 * two fixed tokens from it and parsing the rest.
 */
fun ServerTimeResponse.toDate(): Long {
	val firstToken = ""
	val secondToken = ""
	val unixMillis = dateTime.replace(firstToken, "").replace(secondToken, "")
	return unixMillis.toLong()
}
