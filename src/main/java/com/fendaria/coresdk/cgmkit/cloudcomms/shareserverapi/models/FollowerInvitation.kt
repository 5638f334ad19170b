/*
 * Carries a follower invite's contact, email, language and country codes, and nested invite
 * details as a Gson-serialized request.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON names, so renaming the Kotlin properties leaves the wire
 * format unchanged.
 */
data class FollowerInvitation(
        @SerializedName("ContactName") val contactName: String,
        @SerializedName("EmailAddress") val emailAddress: String,
        @SerializedName("LanguageCode") val languageCode: String,
        @SerializedName("CountryCode") val countryCode: String,
        @SerializedName("InviteInfo") val invitationInformation: InvitationInformation
) : UDPServerJsonRequest
