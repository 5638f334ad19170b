/*
 * Exposes the user account calls of UserService to the rest of the data layer, forwarding each
 * argument and result unchanged.
 */
package com.meldano.global.data.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.ModifyUserRequest
import com.meldano.global.data.model.PutUserInfoRequest
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.service.UserService
import javax.inject.Inject

class UserRemoteDataSource @Inject constructor(
    private val service: UserService,
) {
    /**
     * deleteUser, logout and putUserPersonalInfo have inferred return types, so they mirror
     * whatever the service declares.
     */
    suspend fun deleteUser() = service.deleteUser()

    suspend fun getUser(): ApiResponse<UserDto> = service.getUser()

    suspend fun logout() = service.logout()

    suspend fun modifyUser(body: ModifyUserRequest): ApiResponse<UserDto> = service.modifyUser(body)

    suspend fun putUserPersonalInfo(body: PutUserInfoRequest) = service.putUserPersonalInfo(body)
}
