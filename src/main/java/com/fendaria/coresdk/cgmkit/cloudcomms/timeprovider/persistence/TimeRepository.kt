/*
 * Declares suspending read, delete and write operations for two separate stored records, phone
 * time and RTC time, with nullable read results; every operation declares DatabaseError.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence

interface TimeRepository {

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun readPhoneRecord(): PhoneTimeModel?

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun deletePhoneRecord()

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun writePhoneRecord(phoneTimeModel: PhoneTimeModel)

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun readRtcRecord(): RtcTimeModel?

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun deleteRtcRecord()

    @Throws(exceptionClasses = [DatabaseError::class])
    suspend fun writeRtcRecord(rtcTimeModel: RtcTimeModel)
}
