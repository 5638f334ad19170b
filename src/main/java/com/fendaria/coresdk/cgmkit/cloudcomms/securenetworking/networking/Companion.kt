/*
 * Empty singleton object that declares no members or state.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

object Companion {
}
