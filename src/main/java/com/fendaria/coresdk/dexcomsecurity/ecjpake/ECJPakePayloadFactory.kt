package com.fendaria.coresdk.dexcomsecurity.ecjpake

class ECJPakePayloadFactory {
    companion object
}
