/*
 * Static build constants for the ad SDK: version 1.1.0, code 1100.
 */
package mobi.oneway.sdk;

public class SdkBuildInfo
{
   public static boolean debugMode = false;
   public static String branch = "master";
   public static int versionCode = 1100;
   public static String versionName = "1.1.0";
}
