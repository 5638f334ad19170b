package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

/**
 * Private at file level, so only code in this file can read it.
 */
private const val LIMIT = 16
