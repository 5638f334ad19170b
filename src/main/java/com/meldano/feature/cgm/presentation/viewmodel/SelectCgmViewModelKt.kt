/*
 * Names the banner placement that the sensor selection screen requests.
 */
@file:JvmName("SelectCgmViewModelKt")

package com.meldano.feature.cgm.presentation.viewmodel

const val BANNER_PLACEMENT_SELECT_SENSOR_BOTTOM = "SELECT_SENSOR_BOTTOM"
