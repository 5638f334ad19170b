/*
 * Declares a single string constant that is private to this file.
 */
package com.fendaria.coresdk.cgmkit.osservices.keystore

private const val KEY_GEN_VALUE = ""
