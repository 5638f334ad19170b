/*
 * Names four connectivity states that a network can be in.
 */
package com.meldano.global.domain.network

enum class NetworkStatus {
    Available,
    Unavailable,
    Losing,
    Lost
}
