// Stand-in for the Kakao SDK (not served on Maven Central): a KakaoTalk profile.
package com.kakao.sdk.talk.model

data class TalkProfile(val nickname: String?, val profileImageUrl: String?)
