/*
 * Declares EventTypeKt, an empty class with no members or state.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

class EventTypeKt
