package com.meldano.foundation.database;

public final class R {
  private R() {
  }
}
