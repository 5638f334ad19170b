package com.meldano.foundation.chart;

public final class R {
  private R() {
  }
}
