/*
 * Hospital counterpart of the group data source: each suspend method forwards its argument to
 * HospitalService and returns the service's result unchanged.
 */
package com.meldano.feature.setting.data.datasource

import com.meldano.feature.setting.data.model.ConnectHospitalRequest
import com.meldano.feature.setting.data.service.HospitalService
import javax.inject.Inject

class RemoteConnectHospitalDataSource @Inject constructor(private val hospitalService: HospitalService) {

    suspend fun connectHospital(connectHospitalRequest: ConnectHospitalRequest) = hospitalService.connectHospital(
        connectHospitalRequest
    )

    suspend fun disconnectHospital(staffId: Long) = hospitalService.disconnectHospital(staffId)

    suspend fun getConnectedHospitalList() = hospitalService.getConnectedHospitalList()

    /**
     * Hospital code verification calls the service's verifyStaffCode, passing the staff code
     * through unchanged.
     */
    suspend fun verifyHospitalCode(staffCode: String) = hospitalService.verifyStaffCode(staffCode)
}
