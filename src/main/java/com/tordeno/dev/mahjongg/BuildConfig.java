package com.tordeno.dev.mahjongg;

/**
 * The ad ids AdMediationBase reads by reflection: Google's published sample AdMob ids.
 */
public final class BuildConfig
{
	public static final String AD_APP_ID = "ca-app-pub-3940256099942544~3347511713";
	public static final String AD_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	public static final String AD_INTER_ID = "ca-app-pub-3940256099942544/1033173712";
	public static final String AD_REWARD_ID = "ca-app-pub-3940256099942544/5224354917";
}
