package com.alritix.android.dynastyTheater;

public final class AppLinks
{
	///////// path ///////////////////////////////////////////////
	private static String websiteUrl = "http://www.show-venue.example/";
	/**
	 * Passed to VersionCheckTask as the page to check for a newer version. The hl parameter fixes
	 * the listing language. The system property dynastyTheater.playStoreUrl, if set, replaces it.
	 */
	private static String playStoreUrl = System.getProperty("dynastyTheater.playStoreUrl", "https://play.google.com/store/apps/details?id=com.alritix.android.dynastyTheater&hl=zh_TW");


	public static String getWebsiteUrl()
	{
		return websiteUrl;
	}
	
	
	public static String getPlayStoreUrl()
	{
		return playStoreUrl;
	}
	
	
	
	/**
	 * Private, so INSTANCE is the only instance. All members are static anyway.
	 */
	private AppLinks()
	{}



	// instance ///////////////////////////////////////////////////////////////////////////////////
    public final static AppLinks INSTANCE = new AppLinks();
}
