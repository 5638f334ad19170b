/*
 * Declares an empty Authentication class with an empty companion object.
 */
package com.fendaria.coresdk.transmitterG7.auth

class Authentication() {

    companion object {
    }
}
