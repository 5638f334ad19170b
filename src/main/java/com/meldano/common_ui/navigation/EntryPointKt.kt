/*
 * Query parameter key that EntryPoint uses when it adds its name to routes.
 */
package com.meldano.common_ui.navigation

const val entryPointArgs: String = "entryPoint"
