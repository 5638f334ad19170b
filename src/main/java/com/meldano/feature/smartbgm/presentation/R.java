package com.meldano.feature.smartbgm.presentation;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int albemex_bgm_guide_1_1 = 2131231298;

    public static final int albemex_bgm_guide_1_2 = 2131231299;

    public static final int albemex_bgm_guide_1_3 = 2131231300;

    public static final int albemex_bgm_guide_1_4 = 2131231301;

    public static final int albemex_bgm_guide_2 = 2131231302;

    public static final int albemex_bgm_guide_3 = 2131231303;

    public static final int albemex_bgm_guide_4 = 2131231304;

    private drawable() {}
  }
}
