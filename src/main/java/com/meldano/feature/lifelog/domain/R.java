package com.meldano.feature.lifelog.domain;

public final class R {
  private R() {}

}
