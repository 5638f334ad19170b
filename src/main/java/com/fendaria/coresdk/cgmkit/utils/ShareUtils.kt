/*
 * Offers a top-level helper that parses a fixed string into a java.util.UUID.
 */
package com.fendaria.coresdk.cgmkit.utils

import java.util.UUID

fun emptyUUID() = UUID.fromString("")
