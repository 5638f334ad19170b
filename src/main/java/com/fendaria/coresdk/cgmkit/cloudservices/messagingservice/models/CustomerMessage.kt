/*
 * Models one campaign message that Gson maps to and from the JSON keys named in each
 * SerializedName annotation, and that is marked Java Serializable.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only snoozeUntil, snoozeCount and confirmedAt are var, so snooze and confirmation state can
 * change on an existing instance. The button fields and the three timestamps are nullable, and
 * every other text field is declared non-null.
 */
data class CustomerMessage(

    @SerializedName("campaignId")
    val campaignId: String,

    @SerializedName("category")
    val category: String,

    @SerializedName("buttonText")
    val buttonText: String?,

    @SerializedName("buttonUrl")
    val buttonUrl: String?,

    @SerializedName("imageUrl")
    val imageUrl: String,

    @SerializedName("locale")
    val locale: String,

    @SerializedName("messageText")
    val messageText: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("displayedAt")
    val displayedAt: CalculatedTime?,

    @SerializedName("snoozeUntil")
    var snoozeUntil: CalculatedTime?,

    @SerializedName("snoozeCount")
    var snoozeCount: Int,

    @SerializedName("confirmedAt")
    var confirmedAt: CalculatedTime?,

    @SerializedName("priority")
    val priority: Int

) : Serializable
