/*
 * Build constants: debug off, release build type, application identifier and SDK version string.
 */
package template;

public final class TemplateBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.kakao.sdk.v2.template";
  public static final String buildType = "release";
  public static final String sdkVersion = "2.16.0";
}
