/*
 * Gson type token that keeps List<String> for generic deserialization.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.google.gson.reflect.TypeToken

class ServerKeysTypeToken2 : TypeToken<List<String>>()
