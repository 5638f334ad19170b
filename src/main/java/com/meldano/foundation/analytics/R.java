package com.meldano.foundation.analytics;

public final class R {
  private R() {}
}
