/*
 * Declares an empty response class whose empty companion object extension functions can target.
 */
package com.fendaria.coresdk.transmitterG7.command.response

class AdvertisingDataResponse  {
    companion object
}
