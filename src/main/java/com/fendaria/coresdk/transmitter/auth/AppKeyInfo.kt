package com.fendaria.coresdk.transmitter.auth

import com.fendaria.coresdk.transmitter.AppKeyMetadata

// Missing from the first commit: the new app key a key request gives back is the app key and its expiry the
// G6 controller caches (AppKeyMetadata), under the name IAuthMethods.requestNewAppKeys uses.
typealias AppKeyInfo = AppKeyMetadata
