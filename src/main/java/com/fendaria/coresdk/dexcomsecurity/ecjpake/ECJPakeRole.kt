package com.fendaria.coresdk.dexcomsecurity.ecjpake

/** The two sides of the EC-JPAKE exchange; each proves its keys under its own participant name. */
enum class ECJPakeRole {
    Display,
    Transmitter;

    val participantName: String
        get() = name

    fun otherRole(): ECJPakeRole = if (this == Display) Transmitter else Display
}
