/*
 * Carries read-only app, SDK and device identity values; appVersion is the only nullable one.
 */
package com.dortaria.alibidm.internal.utils

class TerminalAppInfo(
    val appID: String,
    val appVersion: String?,
    val sdkVersion: String,
    val terminalModel: String,
    val terminalManufacturer: String,
    val terminalOS: String,
    val terminalOSVersion: String,
    val terminalLocale: String)
