package com.dortaria.alibidm.common

interface ALiBiDMResult {

    val resultCode: ALiBiDMResultCode

    val message: String
}
