/*
 * Manages one Audience Network interstitial, held in the public interstitialAd field of a
 * singleton. loadAd and reloadAd destroy any current ad, create a new one and start loading it;
 * their load callback calls startLoadAd, which shows the loaded ad and records the show time
 * through PreferencesUtility. initInterstitialAd and reInit also replace the ad but only log when
 * it loads, leaving the show to a later startLoadAd. The listener from the most recent AdBuilder
 * lives in one shared field, so events from any ad go to whichever listener was set last.
 */
package android.music.com.adslib;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

public class FBAdsManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FBAdsManager adsInstance = new FBAdsManager();
    private static final String TAG = "FBAdsManager";
    private String adsId;
    /**
     * Shared by every ad listener created below. Each startLoadAd, loadAd or reloadAd call
     * replaces it with the builder's listener, which may be null.
     */
    private OnAdLoadedListener onAdLoadedListener;
    private Context context;
    public InterstitialAd interstitialAd;

    public static FBAdsManager getInstance() {
        return adsInstance;
    }

    private NativeAd mNativeAd;

    private FBAdsManager() {
    }

    /**
     * Returns true only when an ad exists and the SDK reports it loaded. It returns false before
     * any load, while a load is in progress, or after a failure.
     */
    public boolean isAdLoaded() {
        Log.d(TAG, " interstitialAd  : " + interstitialAd);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            Log.d(TAG, " interstitialAd.isAdLoaded  : " + interstitialAd.isAdLoaded());
            return true;
        } else {
            return false;
        }
    }

    public void init(Context context) {
        // Call this before any load so the SDK is initialized for the given context.
        AudienceNetworkAds.initialize(context);
        AudienceNetworkAds.isInAdsProcess(context);
    }


    /**
     * The previous ad is destroyed, loaded or still loading. This listener's onAdLoaded only logs,
     * so the ad waits for a later startLoadAd to show it.
     */
    public void initInterstitialAd(final Context context) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, "YOUR_FB_PLACEMENT_ID_1");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDisplayed-------");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDismissed-------");

                // Reads the shared field when the event fires, not when this ad was created, so a
                // later builder's listener receives this ad's events.
                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "-------onError-------" + adError.getErrorMessage());

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "-------onAdLoaded-------");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "-------onAdClicked-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "-------onLoggingImpression-------");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        // Loads with CacheFlag.ALL, whereas reInit, loadAd and reloadAd call loadAd with no
        // arguments.
        interstitialAd.loadAd(CacheFlag.ALL);

    }

        public interface FbAdListener {
        void onError();

        void onAdLoaded(Ad ad);

        void onAdClicked();

        void onLoggingImpression();
    }


    /**
     * Follows the same pattern as initInterstitialAd but uses the second placement string and no
     * cache flag. The loaded ad waits for startLoadAd to show it.
     */
    public void reInit(final Context context) {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, "YOUR_FB_PLACEMENT_ID_2");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDisplayed-------");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDismissed-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClose();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "-------onError-------" + adError.getErrorMessage());

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onFailed();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "-------onAdLoaded-------");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "-------onAdClicked-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "-------onLoggingImpression-------");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        // Load a new interstitial.
        interstitialAd.loadAd();
    }


    /**
     * Shows the current ad if it is ready; otherwise starts a load whose onAdLoaded calls back
     * here. Example: a first call with no ad goes to loadAd, the SDK loads, onAdLoaded calls
     * startLoadAd, isAdLoaded is now true, and the ad is shown with its time saved. If the load
     * fails, the listener gets onFailed and nothing retries.
     */
    public void startLoadAd(AdBuilder adBuilder) {
        onAdLoadedListener = adBuilder.onAdLoadedListener;

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            try {
                // If show throws, the exception is printed and the time is still stored by the
                // write after the try block.
                interstitialAd.show();
                PreferencesUtility.setAdShowCurrentTime(adBuilder.context, System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }

            PreferencesUtility.setAdShowCurrentTime(adBuilder.context, System.currentTimeMillis());

        } else {
            loadAd(adBuilder);
        }
    }


    /**
     * Always replaces the current ad, even one that is already loaded, so a direct call discards a
     * ready ad. adIdKey is looked up in FACEBOOK_AD_MAP and decoded for the log line.
     */
    public void loadAd(final AdBuilder adBuilder) {
        onAdLoadedListener = adBuilder.onAdLoadedListener;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");


        String adId = AdUtils.base64Decode(Constants.FACEBOOK_AD_MAP.get(adBuilder.adIdKey));
        Log.d(TAG, " adId : " + adId);

        if (interstitialAd != null) {
            // Destroying the old ad first keeps exactly one interstitial held at a time.
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(adBuilder.context, "YOUR_FB_PLACEMENT_ID_1");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDisplayed-------");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDismissed-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClose();
                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "-------onError-------" + adError.getErrorMessage());

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onFailed();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "-------onAdLoaded-------");

                // The new ad is now loaded, so startLoadAd takes its show branch instead of
                // calling loadAd again.
                startLoadAd(adBuilder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "-------onAdClicked-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "-------onLoggingImpression-------");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        // Load a new interstitial.
        interstitialAd.loadAd();
    }




    /**
     * Same flow as loadAd but with the second placement string. Its load callback also ends in
     * startLoadAd, which shows the ad.
     */
    public void reloadAd(final AdBuilder adBuilder) {
        onAdLoadedListener = adBuilder.onAdLoadedListener;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        String adId = AdUtils.base64Decode(Constants.FACEBOOK_AD_MAP.get(adBuilder.adIdKey));
        Log.d(TAG, " adId : " + adId);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(adBuilder.context, "YOUR_FB_PLACEMENT_ID_2");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDisplayed-------");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "-------onInterstitialDismissed-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClose();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "-------onError-------" + adError.getErrorMessage());

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onFailed();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "-------onAdLoaded-------");
                // The shared listener may already belong to a newer builder by this point, but the
                // show time is recorded with this builder's context.
                startLoadAd(adBuilder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "-------onAdClicked-------");

                if (onAdLoadedListener != null) {
                    onAdLoadedListener.onClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "-------onLoggingImpression-------");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        // Load a new interstitial.
        interstitialAd.loadAd();

    }

}
