package com.dortaria.alibidm.device

interface DeviceInformation {

    // Information about the device Hardware.
    val hardwareSerialNumber: String
    val serialNumber: String
    val hardwareRevision: String

    // Information about the device software.
    val softwareRevision: String
    val firmwareRevision: String

    // Legacy Information
    val manufacturerName: String
    val modelNumber: String
}
