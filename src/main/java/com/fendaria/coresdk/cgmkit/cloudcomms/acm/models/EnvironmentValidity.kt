package com.fendaria.coresdk.cgmkit.cloudcomms.acm.models

// Missing from the first commit: the compatibility server's validity of the app's environment; callers only store it
// by name and read it back (valueOf). No caller names an entry and the first commit holds none of the server's names,
// so none are written here.
/** Validity of the app's environment as the compatibility server reports it. */
enum class EnvironmentValidity
