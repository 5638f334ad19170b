/*
 * Build constants: debug off, release build type, application identifier and version name.
 */
package app;

public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.dortaria.alibidm";
  public static final String buildType = "release";
  public static final String versionName = "1.0.0";
}
