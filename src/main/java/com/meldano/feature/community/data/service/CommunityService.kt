/*
 * Retrofit API for the chatbot notice: a suspend GET whose body arrives wrapped in ApiResponse.
 */
package com.meldano.feature.community.data.service

import com.meldano.feature.community.data.dto.ChatbotNoticeDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET

interface CommunityService {
    @GET("/ai/chatbot/notice")
    suspend fun loadChatbotNotice(): ApiResponse<ChatbotNoticeDto>
}
