package com.fendaria.coresdk.transmitterG7.util

class Err<E>(override val error: E) : Result<Void, E>() {
    override val value: Void? = null
}
