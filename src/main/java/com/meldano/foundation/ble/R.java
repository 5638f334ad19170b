package com.meldano.foundation.ble;

public final class R {
  private R() {
  }
}
