// Stand-in for the Kakao SDK's friend picker options (not served on Maven Central).
package com.kakao.sdk.friend.model

enum class PickerChatFilter { REGULAR, OPEN, DIRECT, MULTI }

enum class PickerChatSelectionType { CHAT, CHAT_MEMBER }

enum class PickerChatType { DIRECT, MULTI, OPEN }

enum class ViewAppearance { AUTO, LIGHT, DARK }

enum class PickerOrientation { AUTO, PORTRAIT, LANDSCAPE }

enum class PickerServiceTypeFilter { ALL, TALK, STORY }

enum class PickerFriendFilter { NONE, REGISTERED, INVITABLE }

enum class DisableSelectReason { CUSTOM }

/** Defaults the picker falls back to when a caller leaves an option unset. */
object DefaultValues {
    @JvmStatic fun c(): PickerChatFilter = PickerChatFilter.REGULAR
    @JvmStatic fun e(): PickerOrientation = PickerOrientation.AUTO
    @JvmStatic fun f(): PickerServiceTypeFilter = PickerServiceTypeFilter.ALL
    @JvmStatic fun g(): ViewAppearance = ViewAppearance.AUTO
}
