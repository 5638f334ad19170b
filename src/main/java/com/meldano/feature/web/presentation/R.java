package com.meldano.feature.web.presentation;

public final class R {
  private R() {}
}
