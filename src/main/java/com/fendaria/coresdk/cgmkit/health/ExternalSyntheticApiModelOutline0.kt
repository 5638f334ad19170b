package com.fendaria.coresdk.cgmkit.health

import java.time.Instant

public object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    public /* synthetic */ fun epoch(): Instant {
        return Instant.EPOCH
    }
}
