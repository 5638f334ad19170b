package com.meldano.virtualcare;

/**
 * The app module's build constants (the build plugin is not run): a release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
