// Stand-in for the Kakao SDK (not served on Maven Central): the options a caller gives the friend
// picker; an unset option is null and the picker applies its default.
package com.kakao.sdk.friend.model

class OpenPickerFriendRequestParams(
    private val title: String? = null,
    private val viewAppearance: ViewAppearance? = null,
    private val orientation: PickerOrientation? = null,
    private val serviceTypeFilter: PickerServiceTypeFilter? = null,
    private val enableSearch: Boolean? = null,
    private val enableRefresh: Boolean? = null,
    private val enableChatTab: Boolean? = null,
    private val enableDoneWithoutSelect: Boolean? = null,
    private val automaticallyDismiss: Boolean? = null,
    private val maxPickableCount: Int? = null,
    private val minPickableCount: Int? = null,
) {
    fun a() = enableRefresh
    fun b() = enableSearch
    fun c() = maxPickableCount
    fun d() = minPickableCount
    fun e() = orientation
    fun f() = serviceTypeFilter
    fun g() = enableDoneWithoutSelect
    fun h() = enableChatTab
    fun i() = automaticallyDismiss
    fun j() = title
    fun k() = viewAppearance
}
