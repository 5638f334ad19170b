package com.dortaria.alibidm;

public final class R {

    private R() {
    }
}
