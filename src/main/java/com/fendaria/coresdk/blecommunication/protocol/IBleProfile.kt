/*
 * Gives the advertising service as a string and the expected services with their endpoints.
 */
package com.fendaria.coresdk.blecommunication.protocol

import com.fendaria.coresdk.blecommunication.ServiceType

interface IBleProfile {

    val advertisingService: String

    val services: List<ServiceType>
}
