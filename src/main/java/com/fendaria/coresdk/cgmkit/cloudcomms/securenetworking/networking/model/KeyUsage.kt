package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

// Missing from the first commit: callers name only BAG (every request SecureNetworkManager sends).
/** Which of the engine's keys a signed message uses. */
enum class KeyUsage {
    BAG,
}
