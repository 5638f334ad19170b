// Stand-in for the Kakao SDK (not served on Maven Central): the signed-in user's account data.
package com.kakao.sdk.user.model

data class User(val id: Long?, val kakaoAccount: Account?)

data class Account(
    val profile: Profile? = null,
    val birthyear: String? = null,
    val birthday: String? = null,
    val gender: Gender? = null,
)

data class Profile(val nickname: String?, val profileImageUrl: String?)

enum class Gender { MALE, FEMALE, UNKNOWN }
