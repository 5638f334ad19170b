/*
 * Declares a final class with no members, so it cannot be subclassed and has nothing to call.
 */
package com.fendaria.coresdk.cgmkit.utils;

public final class CgmKitUtils {
}
