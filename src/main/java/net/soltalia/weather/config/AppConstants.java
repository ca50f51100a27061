/*
 * Holds app-wide static settings that the other classes read directly: the log tag and debug flag
 * passed to each TagLogger, cache and timing values, request URL format strings, and ad and
 * analytics identifiers. Most fields are non-final statics, so any class can reassign them at
 * runtime. Values derived from other fields, such as releaseBuild, are computed once when the
 * class loads.
 */
package net.soltalia.weather.config;

public class AppConstants
{
	// Log settings
	public static boolean debugMode = false;
	public static String appTag = "weather";  
	
	// general settings
	public final static Long cacheMillis = 900000L;
	public final static Float distanceLimit = 1000F;
	public static int searchDelayMillis = 750;
	public static int resultCodeOk = 2000;
	/**
	 * Copied from debugMode once, when the class initializes; setting debugMode later does not
	 * change this flag.
	 */
	public static boolean releaseBuild = !debugMode;

	// weather api urls
	public static String openWeatherMapUrl = "http://api.openweathermap.org/data/2.5/box/station?cluster=no&cnt=10&format=json&bbox=%s,%s,%s,%s,%s";
	public static String nodeTimeUrl = "http://node01.weather-host.example/weather/?time=1";
	/**
	 * Filled in order with latitude, longitude and then the crc value.
	 */
	public static String nodeCoordinatesUrl = "http://node01.weather-host.example/weather/?lat=%s&lng=%s&crc=%s";
	public static String nodeLocationUrl = "http://node01.weather-host.example/weather/?loc=%s&crc=%s";

	public static String downloadServiceName = "Weather Download Service";
	public static int updateMinutes = 15;
	public static int quarterHourSeconds = 900;
	/**
	 * 3 * 60 * 60 = 10800 seconds; Location2.getCurrentPeriod uses it as the span covered by one
	 * detail's startTime.
	 */
	public static int threeHourSeconds = 3 * 60 * 60;
	public static int iconSize = 16;
	public static boolean testMode = false;
	
	public static String encodedKey = "iQ 2L7GmqaJsFJAf0hQPqEH4UFKbeN9ACnhK AGJiZwKThsfu3sDPLvydeXP0TgxE68pQSZ83FOg z_UPHfUbR6FpBYg9SKMJDrzC_JWrYZYaDq6ZF8PMh u7dKXnA25qeNZmpqmqZkGu1so0_wZldliJqo- APmZoUQFCqq3M 59ci01rVP_bvngFmlGAu-9eiXUzq70lC1NZuj6TVd_g0gGwb4kr9ivh5PO2f4OxfDhegYSDtEh3CU8wL3cO1E_-a19FXbSExV7VH Mxqxl1obVkLVEhdpC7FdXilS7tAN8eY KBtfscdQjcGORrCunFTpR2aIvVZsQ6aBzOd-ov1fcpslp09hlf-59CAHMIggZ2tnN4CGhYJ8FX2LJ kwtZajMxqZL4HjXiHB5uHZ3O0eccKyb03MtME2 52UwaE4jB2iMsAt8MVqpu-91Hkgnz8RWSw1oIOh2FYYbHIuHBVWgIsZwWqdsD1RHzxk-mb9tTqimNweLvzsqaYyj6btlpfECvmJKS-H7wB07Mo8g1-zu9LCjzTTiPmBAGtI6saIp78lNQHuw1JbIyF-RY42_ZOaNjIiYwkeZs8tkyfLhS1ewlesafz64msU8NjEXklzet7DxlwqoFoANBuOIo_A-mX7NA1CmT2DpQJEJJ4DH6JcvE3i6v1Lg-1ZZ5u1PrszKeVNd4Ct2WwtZIGf09owCzpg5zwdI70v4Gm2kEOWQeGeRKBQE3FWhVmmOOHDBbPJzRs0LQv3BgTsn5LA-TnGs8ZuqVgkL25iIKRPj_wu4L5ehuxkD5bRQaG 5g8qicL6dnVrkEyjtodZQOwyP71dN_-j9tACA2ypvCuy-pb48mjzwdeKArBpMt-cFxXMft1ZMa14F37q0rdLkOlcb-WYcTNY1onqm_QIXVHyk6OleFAEqVHv0k5RX88zXv2Bxy-RKVNLQIa8t5t292iJCIak6wQ Zu7ZtqM11um88a5LkzyMMDO9020hX6Ln2lSjylvhxaK714Uj8MdJ5RmJ6C3J";
	public static boolean proMode = false;
	public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static int adInterval = 5;
	public static int firstAdPosition = 2;
	public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String analyticsTrackerId = "UA-XXXXXXX-XX";

}
