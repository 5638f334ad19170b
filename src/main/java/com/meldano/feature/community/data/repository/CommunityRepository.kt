/*
 * Hands the chatbot notice request straight to the injected CommunityService and returns its
 * ApiResponse unchanged.
 */
package com.meldano.feature.community.data.repository

import com.meldano.feature.community.data.service.CommunityService
import javax.inject.Inject

class CommunityRepository @Inject constructor(private val service: CommunityService) {

    suspend fun getChatbotNotice() = service.loadChatbotNotice()
}
