package com.meldano.feature.friend.data;

public final class R {
  private R() {}
}
