/*
 * Reads the nickname from the repository's current cached user, giving an empty string when no
 * user or nickname is cached.
 */
package com.meldano.global.domain.usecase

import com.meldano.global.data.repository.UserRepository
import javax.inject.Inject

class GetUserNicknameUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    fun getUserNickname(): String {
        return userRepository.cachedUser.value?.nickname ?: ""
    }
}
