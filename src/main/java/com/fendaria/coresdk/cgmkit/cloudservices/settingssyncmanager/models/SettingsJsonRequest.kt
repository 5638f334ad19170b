/*
 * Marker interface that the settings request bodies share; it declares no members.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

interface SettingsJsonRequest
