package com.meldano.feature.setting.data;

public final class R {
    private R() {
    }
}
