package com.meldano.feature.friend.presentation.screen.share

import android.content.Context
import android.content.Intent
import com.kakao.sdk.talk.TalkApiClient
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.TextTemplate
import com.meldano.feature.friend.presentation.R
import com.meldano.feature.friend.presentation.navigation.invitationCodeArgs
import com.meldano.global.domain.navigation.createAppLink

/** The link a friend opens to accept an invitation: the accept-follow screen with the code. */
private fun invitationLink(invitationCode: String): String =
    createAppLink("accept-follow", invitationCodeArgs to invitationCode).orEmpty()

/**
 * Sends the invitation to the chosen KakaoTalk friend as a message. A failed send is handed to
 * [onError] and ends in [onCancel] (the caller hands the unused code back).
 */
fun sendMessageForShare(
    friendUuid: String,
    mutualInvitationCode: String,
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    val link = invitationLink(mutualInvitationCode)
    TalkApiClient.instance.sendDefaultMessage(
        receiverUuids = listOf(friendUuid),
        template = TextTemplate(text = link, link = Link(webUrl = link, mobileWebUrl = link)),
    ) { _, error ->
        if (error == null) {
            onSuccess()
        } else {
            onError(error)
            onCancel()
        }
    }
}

/** Without a chosen friend the invitation link goes out through the system share sheet. */
fun Context.sendMessageForShare(invitationCode: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, invitationLink(invitationCode))
    startActivity(
        Intent.createChooser(send, getString(R.string.invite_friend)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
