/*
 * Declares one public path constant in the form the deep-link builders take.
 */
package com.meldano.global.domain.navigation

const val selectCgmPath = "select-cgm"
