/*
 * Connects, disconnects by staff id, lists connected groups, and verifies a staff code. Each
 * method is a direct suspend call on GroupService that returns the service's result unchanged.
 */
package com.meldano.feature.setting.data.datasource

import com.meldano.feature.setting.data.model.ConnectGroupRequest
import com.meldano.feature.setting.data.service.GroupService
import javax.inject.Inject

class RemoteConnectGroupDataSource @Inject constructor(private val groupService: GroupService) {

    suspend fun connectGroup(connectGroupRequest: ConnectGroupRequest) = groupService.connectGroup(connectGroupRequest)

    suspend fun disconnectGroup(staffId: Long) = groupService.disconnectGroup(staffId)

    suspend fun getConnectedGroupList() = groupService.getConnectedGroupList()

    suspend fun verifyGroupCode(staffCode: String) = groupService.verifyGroupCode(staffCode)
}
