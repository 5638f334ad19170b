/*
 * Maps error codes from the friend service to the message and image a screen shows. Lookups go
 * through the companion, which picks a fallback when a code has no entry.
 */
package com.meldano.feature.friend.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * The friend service's error codes (ErrorDto.code) with the message and image the screens show.
 * An unknown code reads as [COMMON]; a cheer-up failure without a cheer-specific code reads as the
 * general cheer-up error.
 */
enum class FriendError(val code: Int?, @StringRes val messageRes: Int, @DrawableRes val drawableRes: Int? = null) {
    /**
     * The only entry with a null code, so a code lookup never matches it; it is reached only
     * through the fallbacks.
     */
    COMMON(null, R.string.unknown_error, R.drawable.img_120_error),
    EXPIRED_INVITATION(400101, R.string.expired_invitation_error_message, R.drawable.img_96_warning),
    ACCEPTED_INVITATION(400102, R.string.accepted_invitation_error_message, R.drawable.img_96_warning),
    ALREADY_INVITED_FRIEND(400103, R.string.already_invited_friend_error, R.drawable.img_96_warning),
    CONFIRMED_INVITED_FRIEND(400104, R.string.confirmed_invited_friend_error_message, R.drawable.img_96_warning),
    READ_INVITATION_BY_INVITER(400105, R.string.read_invitation_by_inviter_error_message, R.drawable.img_96_warning),
    INVITATION_OF_FOLLOWING_FRIEND(400106, R.string.invitation_of_following_friend_error_message, R.drawable.img_96_warning),
    INVITATION_OF_FRIEND_WAITING_TO_CONFIRM(400107, R.string.invitation_of_friend_waiting_to_confirm_error_message, R.drawable.img_96_warning),
    DISCONNECTED_FRIEND(404101, R.string.disconnected_friend_error_message, R.drawable.img_120_error),
    WITHDRAWN_FRIEND(404102, R.string.withdrawn_friend_error_message, R.drawable.img_120_error),
    /**
     * Has no image, so drawableRes is null and screens must handle that.
     */
    EXCEEDED_CHEER_NUMBERS(400201, R.string.exceeded_cheer_numbers_error_messsage);

    companion object {
        /**
         * Returns the first entry whose code equals the given one. A null code returns null
         * without searching, and an unlisted code such as 999 also returns null.
         */
        operator fun get(code: Int?): FriendError? = code?.let { entries.firstOrNull { error -> error.code == it } }

        /**
         * Falls back to COMMON, so getMessageRes(null) and getMessageRes(999) both return
         * unknown_error, while 404102 returns the withdrawn-friend message.
         */
        @StringRes
        fun getMessageRes(code: Int?): Int = (get(code) ?: COMMON).messageRes

        /**
         * Uses the entry's message when a code matches, otherwise cheer_up_error_message. For
         * example, 400201 returns the exceeded-count message and 999 or null returns the general
         * cheer-up error.
         */
        @StringRes
        fun getCheerMessageRes(code: Int?): Int =
            get(code)?.takeIf { it != COMMON }?.messageRes ?: R.string.cheer_up_error_message
    }
}
