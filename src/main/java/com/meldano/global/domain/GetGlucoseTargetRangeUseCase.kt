/*
 * Exposes the repository's cached glucose target range through an invokable use case that reads
 * that property and loads nothing itself.
 */
package com.meldano.global.domain

import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

class GetGlucoseTargetRangeUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(): StateFlow<GlucoseTargetRange> = userRepository.cachedGlucoseTargetRange
}
