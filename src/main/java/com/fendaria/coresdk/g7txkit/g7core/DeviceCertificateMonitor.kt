package com.fendaria.coresdk.g7txkit.g7core

class DeviceCertificateMonitor {

    companion object
}
