/*
 * Declares Retrofit endpoints for the current user: fetching and patching the profile, logging
 * out, deleting the account and replacing personal info.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.ModifyUserRequest
import com.meldano.global.data.model.PutUserInfoRequest
import com.meldano.global.data.model.UserDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserService {

    @GET("user/v2/me")
    suspend fun getUser(): ApiResponse<UserDto>

    /**
     * Responds with a UserDto like getUser, on the same v2 path.
     */
    @PATCH("user/v2/me")
    suspend fun modifyUser(
        @Body body: ModifyUserRequest
    ): ApiResponse<UserDto>

    @POST("user/v1/logout")
    suspend fun logout(): ApiResponse<Unit>

    /**
     * Targets v1 while the profile read and patch use v2.
     */
    @DELETE("user/v1/me")
    suspend fun deleteUser(): ApiResponse<Unit>

    @PUT("user/v1/personal")
    suspend fun putUserPersonalInfo(
        @Body body: PutUserInfoRequest
    ): ApiResponse<Unit>
}
