/*
 * Drives AdMob ads through the Google Mobile Ads SDK, with consent handled by the User Messaging
 * Platform. onCreate checks the configured ids, creates a banner if a banner unit exists, then
 * asks UMP for consent status. Each branch of that consent flow ends in ServeAds, which lifts
 * m_ConsentBlock, initialises MobileAds, loads the banner and caches an interstitial and a
 * rewarded ad. Each loaded full-screen ad is held in a single field. Show plays it, and its
 * callbacks report to native code through AdStarted and AdEnded, clear the field and cache the
 * next ad. The two caching flags keep at most one load in flight per type.
 */
package com.tordeno.dev.raz0r;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AdMediator extends AdMediationBase
{
	private AdView                      m_BannerAdView = null;
    private RewardedAd                  m_RewardedVideoAd = null;
	/**
	 * Reset to false each time a rewarded load starts and set true by the reward callback in Show;
	 * dismissal reads it to choose AdEnded's second argument.
	 */
	private boolean						m_RewardedGiveReward = false;
	private boolean                     m_RewardedCaching = false;
	private InterstitialAd              m_InterstitialAd = null;
	private	boolean                   	m_InterCaching = false;

	/**
	 * Returns true only when an interstitial is already held. Starting a load returns false
	 * because the result arrives later through the callback.
	 */
	private boolean CacheInter()
	{
		if (m_InterCaching)
		{
			printf("Not caching, caching already in progress.");
			return false;
		}
		if (IsReady(eAD_INTER))
		{
			printf("NOT caching, already got interstitial ad.");
			return true;
		}

		printf("Caching inter.");
		// Set before the load is posted, so a second call while loading returns early instead of
		// starting another request.
		m_InterCaching = true;

		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				final AdRequest adRequest = BuildAdRequest();

				printf("START INTERLOAD");

				InterstitialAd.load(m_Activity, m_InterstitialAdUnitId, adRequest,
						new InterstitialAdLoadCallback()
						{
							@Override
							public void onAdFailedToLoad(LoadAdError adError) {
								// Handle the error
								super.onAdFailedToLoad(adError);
								printf("Interstitial failed to load");
								// Clearing the flag on failure lets a later Cache call try again;
								// nothing here retries on its own.
								m_InterstitialAd = null;
								m_InterCaching = false;
								String error = String.format("onAdFailedToLoad (%s)",
										adError.toString());
								printf(error);
							}

							@Override
							public void onAdLoaded(InterstitialAd interstitialAd) {
								super.onAdLoaded(interstitialAd);
								printf("Got Interstitial");
								m_InterstitialAd = interstitialAd;
								m_InterCaching = false;

								m_InterstitialAd.setFullScreenContentCallback(
										new FullScreenContentCallback() {
											@Override
											public void onAdDismissedFullScreenContent() {
												printf("Interstitial closed");
												// Dismissal reports the interstitial as ended, and so
												// does a failure to show, with 0.
												AdEnded(eAD_INTER, 1); // 1 = "answered"
												// Called when fullscreen content is dismissed.
												// Make sure to set your reference to null so you don't
												// show it a second time.
												m_InterstitialAd = null;
												// The field was cleared first, so IsReady is false
												// and this call starts a fresh load for the next
												// showing.
												Cache(eAD_INTER);
											}

											@Override
											public void onAdFailedToShowFullScreenContent(AdError adError) {
												// Called when fullscreen content failed to show.
												// Make sure to set your reference to null so you don't
												// show it a second time.
												printf("The ad failed to show.");
												m_InterstitialAd = null;
												AdEnded(eAD_INTER, 0);
												Cache(eAD_INTER);
											}

											@Override
											public void onAdShowedFullScreenContent() {
												// Called when fullscreen content is shown.
												m_InterstitialAd = null;
												printf("The ad was shown.");
											}
										});
							}
						});
			}
		});
		return false;
	}

	private boolean	CacheRewarded()
	{
		// The unit id is checked here because ServeAds calls this method directly, bypassing Cache
		// and its IsSupported check.
		if (m_RewardAdUnitId == null)
		{
			printf("Not caching rewarded, no add unitid.");
			return false;
		}
		if (m_RewardedCaching)
		{
			printf("Not caching rewarded, already caching.");
			return false;
		}
		if (IsReady(eAD_VIDEO))
		{
			printf("NOT caching, already got video ad.");
			return true;
		}

		printf("Caching reward video");
		// Cleared so a reward earned on the previous ad is not counted for the next one.
		m_RewardedGiveReward = false;
		m_RewardedCaching = true;

		m_Activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				final AdRequest adRequest = BuildAdRequest();
				{
					RewardedAd.load(m_Activity, m_RewardAdUnitId, adRequest,
							new RewardedAdLoadCallback()
							{
								@Override
								public void onAdFailedToLoad(LoadAdError loadAdError)
								{
									super.onAdFailedToLoad(loadAdError);
									printf("FAILED TO LOAD rewarded ad:" + loadAdError.toString());
									m_RewardedCaching = false;
									m_RewardedVideoAd = null;
								}

								@Override
								public void onAdLoaded(RewardedAd rewardedAd)
								{
									super.onAdLoaded(rewardedAd);
									printf("REWARDED LOADED.");
									m_RewardedCaching = false;
									m_RewardedVideoAd = rewardedAd;
									m_RewardedVideoAd.setFullScreenContentCallback(
											new FullScreenContentCallback()
											{
												@Override
												public void onAdDismissedFullScreenContent()
												{
													printf("Ad was dismissed.");
													m_RewardedVideoAd = null;
													// For example, if the user closes the video before
													// the reward callback fires, the flag is still false
													// and native code receives AdEnded(eAD_VIDEO, 0).
													if (m_RewardedGiveReward) {AdEnded(eAD_VIDEO, 1);}
													else {AdEnded(eAD_VIDEO, 0);}
													Cache(eAD_VIDEO);
												}

												@Override
												public void	onAdFailedToShowFullScreenContent(AdError adError)
												{
													printf("Rewarded FAILED TO SHOW " + adError.toString());
													m_RewardedVideoAd = null;
													AdEnded(eAD_VIDEO, 0);
													Cache(eAD_VIDEO);
												}

												@Override
												public void	onAdShowedFullScreenContent()
												{
													m_RewardedVideoAd = null;
													printf("REWARDED SHOWING.");
													AdStarted(eAD_VIDEO, 1);
												}
											});
								}
							});
				}
			}
		});
		return true;
	}

	private void CheckConsent()
	{
		// m_WithinEU is only stored for GetEUStatus; the UMP request below runs whatever the
		// result.
		if (RazorNativeActivity.NeedsEUWarning(m_Activity))
		{
			printf("Probably EU.");
			m_WithinEU = true;
		}
		else
		{
			printf("Probably non-EU.");
			m_WithinEU = false;
		}

		printf("Setting params");
		ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
		final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(m_Activity);

		printf("requesting consent info");
		consentInformation.requestConsentInfoUpdate(m_Activity, parameters,
				() -> {
					printf("gotupdate : con=" + consentInformation.getConsentStatus() + "avail = " + consentInformation.isConsentFormAvailable());
					// Any status other than REQUIRED goes straight to ServeAds without showing a
					// form.
					if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {ShowConsentForm();}
					else {ServeAds();}
				},
				(FormError error) ->
				{
					// A failed update still serves ads, so consent errors never leave ads blocked.
					printf("consent erro" + error.getMessage());
					ServeAds();
				}
		);
	}

	AdRequest BuildAdRequest()
	{
		AdRequest.Builder b = new AdRequest.Builder();

		// The "npa" = "1" extra sent through the AdMob adapter asks AdMob for non-personalised
		// ads.
		if (m_PersonalisedAds == false)
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			// Disabling personalized advertising (Admob)
			b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}

		return b.build();
	}

	public boolean Cache(int adType)
	{
		// Checks run in this order: consent, then unit-id support, then type. Banners fall through
		// to false because they are loaded in ServeAds, not cached.
		if (m_ConsentBlock)
		{
			printf("Not caching ads, consent not determined");
			return false;
		}

		if (!IsSupported(adType))
		{
			printf("Not caching ad, ad type not supported : " + adType);
			return false;
		}

		if (adType == eAD_INTER) { return CacheInter(); }
		else if (adType == eAD_VIDEO) { return CacheRewarded(); }
		return false;
	}

	public void ComputeBannerDimensions()
	{
		// Worked example: 1080 pixels wide at density 2.75 gives 392 dips after truncation; the
		// adaptive banner height for 392 dips is then converted back to pixels.
		m_BannerWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

		// Apply density to get the number of dips, for the ad size method to use.
		float density = Resources.getSystem().getDisplayMetrics().density;
		int dips = (int)(m_BannerWidth / density);
		m_BannerHeight = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(m_Activity, dips).getHeightInPixels(m_Activity);
	}

	public void CreateBanner()
	{
		m_Activity.runOnUiThread(() ->
		{
			// Dimensions come first because CreateBannerLayer sizes the layer from m_BannerWidth
			// and m_BannerHeight.
			ComputeBannerDimensions();

			CreateBannerLayer();

			if (getBannerLayer() == null) {printf("Failed to create Banner Layer"); return;}

			m_BannerAdView = new AdView(m_Activity);

			// The same dips calculation as ComputeBannerDimensions, so the ad size matches the
			// layer's height.
			float density = Resources.getSystem().getDisplayMetrics().density;
			int dips = (int)(m_BannerWidth / density);
			AdSize ads = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(m_Activity, dips);
			m_BannerAdView.setAdSize(ads);
			m_BannerAdView.setAdUnitId(this.m_BannerAdUnitId);

			printf("Banner size : " + ads.getWidthInPixels(m_Activity) + "x" + ads.getHeightInPixels(m_Activity));

			// The ad view fills the banner layer.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			getBannerLayer().addView(m_BannerAdView, lp);
			m_BannerAdView.setVisibility(View.VISIBLE);

			// Registering Admob banner ad listener
			m_BannerAdView.setAdListener(new AdListener()
			{
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError)
				{
					printf("Admob banner failed to load" + loadAdError);
				}

				@Override
				public void onAdLoaded()
				{
					printf("Admob banner loaded");
				}

				@Override
				public void onAdClicked() { }

				@Override
				public void onAdClosed() { }

				@Override
				public void onAdOpened() { }
			});
		});
	}

	public boolean IsReady(int adType)
	{
		// If consent not granted, there is no such thing as a ready ad!
		if (m_ConsentBlock) { return false; }
		if (!IsSupported(adType)) { return false; }
		if (adType == eAD_INTER) { return (m_InterstitialAd != null); }
		if (adType == eAD_VIDEO) { return (m_RewardedVideoAd != null); }
		return false;
	}

	public void RemoveBanner()
	{
		printf(">>>>REMOVE BANNER LAYER");

		// The check is repeated inside the runnable because the field may be cleared between
		// posting and running, e.g. by a second RemoveBanner call.
		if (m_BannerAdView != null && m_Activity != null)
		{
			m_Activity.runOnUiThread(() ->
			{
				if (m_BannerAdView != null)
				{
					m_BannerAdView.setVisibility(View.GONE);
					getBannerLayer().removeView(m_BannerAdView);
					m_BannerAdView.destroy();
					m_BannerAdView = null;
					// Only the ad view and its sizes are reset; the banner layer itself stays in
					// the frame layout.
					m_BannerWidth = 0;
					m_BannerHeight = 0;
				}
			});
		}
	}

	public void ServeAds()
	{
		printf("Serving ads with vis set to " + m_Visibility);
		// Cleared before initialising so the Cache calls in the completion callback pass the
		// consent check. This method can run more than once, e.g. after a consent form is
		// dismissed, and each run initialises MobileAds again.
		m_ConsentBlock = false;

		MobileAds.initialize(m_Activity, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
				if (m_BannerAdView != null) {
					// Reapplies the stored visibility before the first banner request is loaded.
					SetBannerVisibility(m_Visibility);
					AdRequest request = BuildAdRequest();
					m_BannerAdView.loadAd(request);
				}

				Cache(eAD_INTER);
				CacheRewarded();
			}
		});
	}

	public void SetBannerVisibility(boolean vis)
	{
		printf("Java SetBannerVisibility called with " + vis);

		if (m_BannerAdView != null && m_Activity != null)
		{
			// The flag is stored only when a banner exists; otherwise the request is dropped and
			// m_Visibility keeps its old value.
			m_Visibility = vis;

			m_Activity.runOnUiThread( () ->
			{
				if (m_BannerAdView != null)
				{
					// A hidden banner is also paused, and showing it resumes it.
					if (vis)
					{
						m_BannerAdView.setVisibility(View.VISIBLE);
						m_BannerAdView.resume();
					}
					else
					{
						m_BannerAdView.setVisibility(View.GONE);
						m_BannerAdView.pause();
					}
				}
			} );
		}
	}

	public void SetUsePersonalisedAds(boolean use)
	{
		// Only requests built after this call use the new value; ads already loaded keep the
		// earlier setting.
		m_PersonalisedAds = use;
		printf("SETTING PRIVACY to " + use);
	}

	public boolean Show(int eADType)
	{
		// Native code is told at once that nothing started, with a 0.
		if (IsReady(eADType) == false)
		{
			printf("show ad failed, IsReady() = false ad type:" + GetStringForAdType(eADType));
			AdStarted(eADType, 0);
			return false;
		}

		// Started is reported before the UI thread actually shows the ad.
		AdStarted(eADType, 1);
		printf("Showing ad type " + GetStringForAdType(eADType));

		if (eADType == eAD_INTER)
		{
			m_Activity.runOnUiThread (() ->
			{
				printf("Showing Interstitial");
				// Checked again on the UI thread because callbacks may have cleared the field
				// after IsReady passed.
				if (m_InterstitialAd != null)
				{
					m_InterstitialAd.show(m_Activity);
				}
			});
			return true;
		}
		else if (eADType == eAD_VIDEO)
		{
			m_Activity.runOnUiThread(() ->
			{
				// The reward callback only sets the flag; the dismissal callback turns that flag
				// into AdEnded's second argument.
				m_RewardedVideoAd.show(RazorNativeActivity.CurrentActivity, rewardItem ->
				{
					printf("The user earned the reward.");
					m_RewardedGiveReward = true;
				});
			});
			return true;
		}

		// Banners and unknown types reach here after passing IsReady's checks only if such a type
		// were ready, which IsReady never reports, so they return false.
		return false;
	}

	/**
	 * Overrides the base version and shows the UMP consent form instead of the inflated dialog.
	 */
	public void ShowConsentForm()
	{
		m_Activity.runOnUiThread(() ->
		{
			UserMessagingPlatform.loadConsentForm(m_Activity,
					(ConsentForm consentForm) ->
					{
						printf("consent form loaded ok");

						consentForm.show
								(
										m_Activity,
										(FormError e) ->
										{
											printf("consent form dismissed22");
											// Ads are served whether the form closed cleanly or
											// with an error.
											ServeAds();
										}
								);
					},
					(FormError e) ->
					{
						printf("consent form load failed:" + e.getMessage());
						ServeAds();
					}
			);
		});
	}

	// Overrides ///////////
	public void onCreate(RazorNativeActivity activity)
	{
		super.onCreate(activity);

		// Reset after super.onCreate; the base consent buttons and SetUsePersonalisedAds can
		// change it later.
		m_PersonalisedAds = true;

		if (m_AppID == null)
		{
			printf("Error: No AppId supplied");
			return;
		}

		// The string "none" is treated the same as a missing app id.
		if (m_AppID.equals("none"))
		{
			printf("Admob appid not supplied");
			return;
		}

		// If all three ids are missing, the base onCreate has already returned without building
		// the consent view.
		if (m_BannerAdUnitId == null && m_InterstitialAdUnitId == null && m_RewardAdUnitId == null)
		{
			printf("Error: No Advert UnitId supplied");
			return;
		}

		// Only create a banner when a banner unit id was supplied
		if (m_BannerAdUnitId != null) { CreateBanner(); }

		// CreateBanner only posts its work to the UI thread, so ServeAds loads a banner only if
		// m_BannerAdView exists by the time MobileAds finishes initialising.
		CheckConsent();
	}

	public void printf(String message)
	{
		// A null message is logged as an empty string.
		if (message == null) {message = "";}
		Log.w("raz0r ", message);
	}
}
