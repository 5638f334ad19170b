package com.meldano.feature.diary.presentation;

public final class R {
  private R() {
  }
}
