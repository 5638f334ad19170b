/*
 * Splits a two-argument list-or-error callback into separate error and success paths, turning the
 * received scope list into a map keyed by each entry's b().
 */
package app.picker.viewmodel

import com.kakao.sdk.common.util.l
import com.kakao.sdk.friend.network.model.PickerUserScope

internal class ScopeMapCallback(
  private val onError: (Throwable) -> Unit,
  private val onSuccess: (Map<Long, PickerUserScope>) -> Unit
) : Function2<List<PickerUserScope>?, Throwable?, Unit> {

  override fun invoke(
    consentList: List<PickerUserScope>?,
    throwable: Throwable?
  ) {
    // An error wins even if a list also arrived. A null list gives an empty map, and duplicate
    // keys keep the last entry.
    if (throwable != null) {
      l.d
          .c("동의 항목 체크 에러: $throwable")
      onError(throwable)
    } else {
      onSuccess(
          consentList
              ?.associateBy({ it.b() }, { it }) ?: emptyMap()
      )
    }
  }
}
