package com.fendaria.coresdk.transmitterG7.util

class Ok<T>(override val value: T) : Result<T>() {
    override val error: Nothing? = null
}
