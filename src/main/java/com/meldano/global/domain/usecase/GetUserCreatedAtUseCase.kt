/*
 * Converts the cached user's createdAt string, parsed as an ISO instant and read in UTC, into
 * millis. It does this either once from the repository's current value or as a stream that follows
 * cache changes. A missing user or date yields 0.
 */
package com.meldano.global.domain.usecase

import com.meldano.global.data.extension.toMillis
import com.meldano.global.data.extension.toUTCMillis
import com.meldano.global.data.repository.UserRepository
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserCreatedAtUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    fun getUserCreatedAt(): Long {
        return getUserCreatedLocalDateTime()?.toUTCMillis() ?: 0L
    }

    fun getUserCreatedAtStream(): Flow<Long> {
        // The string is parsed again on every cachedUser emission, so each change to the user
        // emits a new value, and a null user or createdAt emits 0L.
        return userRepository.cachedUser.map { user ->
            val createdLocalDateTime = user?.createdAt?.let { createdAt ->
                LocalDateTime.ofInstant(Instant.parse(createdAt), ZoneOffset.UTC)
            }
            createdLocalDateTime?.toUTCMillis() ?: 0L
        }
    }

    fun getUserCreatedLocalDateMillis(): Long {
        val createdLocalDateTime = getUserCreatedLocalDateTime() ?: return 0L
        // The time of day is cut to midnight of the UTC date, so 23:59 and 00:01 on one day give
        // the same result. Unlike the other methods, this one converts with toMillis instead of
        // toUTCMillis.
        return createdLocalDateTime
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
            .toMillis()
    }

    fun getUserCreatedLocalDateTime(): LocalDateTime? {
        val createdAt = userRepository.cachedUser.value?.createdAt
        return createdAt?.let {
            // Instant.parse throws if createdAt is not an ISO-8601 instant, so a malformed value
            // raises here rather than returning null.
            LocalDateTime.ofInstant(Instant.parse(it), ZoneOffset.UTC)
        }
    }
}
