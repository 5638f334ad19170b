package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud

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
