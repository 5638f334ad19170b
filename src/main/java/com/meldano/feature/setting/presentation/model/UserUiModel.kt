/*
 * Maps a user record to the fields shown in settings, reducing the body data to one flag.
 */
package com.meldano.feature.setting.presentation.model

import com.meldano.global.data.model.Reveal
import com.meldano.global.data.model.UserDto

data class UserUiModel(
    val nickname: String,
    val profileImage: String,
    val email: String,
    val isSetBodyInfo: Boolean,
    val reveal: Reveal,
)


fun UserDto.toUiModel(): UserUiModel {
    return UserUiModel(
        nickname = nickname,
        profileImage = profileImage,
        email = email,
        isSetBodyInfo = birthday != null
                && birthYear != null
                && height != null
                && weight != null
                && gender != null,
        reveal = reveal,
    )
}
