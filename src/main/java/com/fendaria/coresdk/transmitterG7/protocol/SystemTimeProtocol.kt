/*
 * Declares one method through which an implementation supplies the current java.util.Date.
 */
package com.fendaria.coresdk.transmitterG7.protocol

import java.util.Date

interface SystemTimeProtocol {
    fun date(): Date
}
