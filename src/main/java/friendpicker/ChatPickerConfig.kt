/*
 * Holds the settings for a chat picker and carries them across Android Parcel boundaries.
 * writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order. Enums travel as their names, lists as a count followed by their elements,
 * and booleans as 1 or 0 ints. Any change to one side must be mirrored on the other.
 */
package friendpicker

import android.os.Parcel
import android.os.Parcelable
import com.kakao.sdk.friend.model.DefaultValues
import com.kakao.sdk.friend.model.DisableSelectOption
import com.kakao.sdk.friend.model.PickerChatFilter
import com.kakao.sdk.friend.model.PickerChatSelectionType
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * 친구 선택창을 위한 Params
 *
 * @param selectionType 채팅 선택타입 [PickerChatSelectionType] **<font color='red'>(required)</font>**
 * @param chatFilters 채팅 필터 목록 [PickerChatFilter]
 * @param viewAppearance 배경 화면 유형 [ViewAppearance]
 * @param orientation 화면 방향 [PickerOrientation]
 * @param multipleSelection 다중 선택 여부
 * @param disableSelectOptions 비활성, 선택 해제 대상 목록 [DisableSelectOption]
 */
@Suppress("unused")
class ChatPickerConfig
/**
 * JvmOverloads generates Java constructors for the trailing defaulted parameters, so Java callers
 * need only selectionType; by default the picker allows 1 to 30 picks with multiple selection on.
 */
@JvmOverloads
constructor(
    val selectionType: PickerChatSelectionType,
    val title: String? = null,
    val chatFilters: List<PickerChatFilter> = listOf(DefaultValues.c()),
    val viewAppearance: ViewAppearance = DefaultValues.g(),
    val orientation: PickerOrientation = DefaultValues.e(),
    val multipleSelection: Boolean = true,
    val disableSelectOptions: List<DisableSelectOption> = emptyList(),
    val dismissOnSelect: Boolean = false,
    val maxPickableCount: Int = 30,
    val minPickableCount: Int = 1,
    val showDisabledOptions: Boolean = true
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChatPickerConfig> =
            object : Parcelable.Creator<ChatPickerConfig> {
                override fun createFromParcel(parcel: Parcel): ChatPickerConfig {
                    // Each read consumes the next value written, so one out-of-order read shifts
                    // every later field; readString()!! throws on a null string, and valueOf
                    // throws on an unknown name.
                    return ChatPickerConfig(
                        selectionType = PickerChatSelectionType.valueOf(parcel.readString()!!),
                        title = parcel.readString(),
                        chatFilters = List(parcel.readInt()) {
                            PickerChatFilter.valueOf(
                                parcel.readString()!!
                            )
                        },
                        viewAppearance = ViewAppearance.valueOf(parcel.readString()!!),
                        orientation = PickerOrientation.valueOf(parcel.readString()!!),
                        multipleSelection = parcel.readInt() != 0,
                        disableSelectOptions = List(parcel.readInt()) {
                            // Each option reads only the data its own writeToParcel wrote, which
                            // leaves the parcel positioned at the next field.
                            DisableSelectOption.CREATOR.createFromParcel(parcel)
                        },
                        dismissOnSelect = parcel.readInt() != 0,
                        maxPickableCount = parcel.readInt(),
                        minPickableCount = parcel.readInt(),
                        showDisabledOptions = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ChatPickerConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectionType.name)
        // Title may be null; readString returns that null on the reading side.
        dest.writeString(title)
        // The size is written before the elements so the reader knows how many to read.
        dest.writeInt(chatFilters.size)
        for (filter in chatFilters) {
            dest.writeString(filter.name)
        }
        dest.writeString(viewAppearance.name)
        dest.writeString(orientation.name)
        // Reading treats any nonzero int as true.
        dest.writeInt(if (multipleSelection) 1 else 0)
        dest.writeInt(disableSelectOptions.size)
        for (option in disableSelectOptions) {
            option.writeToParcel(dest, flags)
        }
        dest.writeInt(if (dismissOnSelect) 1 else 0)
        dest.writeInt(maxPickableCount)
        dest.writeInt(minPickableCount)
        // This is the last field written, so it must also be the last one read.
        dest.writeInt(if (showDisabledOptions) 1 else 0)
    }
}
