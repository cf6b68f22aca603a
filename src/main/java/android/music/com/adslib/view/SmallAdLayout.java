/*
 * Shows one loaded native ad in the small layout, layout_small_ad, which the constructors inflate
 * into this view. onAdLoaded lets the superclass handle the ad and returns if the inherited
 * nativeAd is still null. Otherwise it places an AdOptionsView once in the ad-choices container
 * and calls inflateAd. inflateAd fills the title, body, social context, sponsored label and
 * call-to-action button from the ad, registers the icon, media and button for clicks, and tags
 * each view with its component role.
 */
package android.music.com.adslib.view;

import android.content.Context;
import android.music.com.adslib.AdLayout;
import android.music.com.adslib.R;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.List;

public class SmallAdLayout extends AdLayout {
    private static final String TAG = "SmallAdLayout";
    /**
     * Set to this layout itself, because inflate attaches the layout here and returns the root.
     * All child lookups go through it.
     */
    private View view;

    public SmallAdLayout(Context context) {
        super(context);
        initView(context);
    }

    public SmallAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Runs from every constructor, so the children exist before onAdLoaded needs them.
     */
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_small_ad, this, true);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // A null nativeAd after the superclass call means no options view and no content are
        // built.
        if (nativeAd==null) {
            return;
        }
        // Create native UI using the ad metadata.
        if (adOptionsView==null){
            // Created only on the first load that reaches here. Later loads reuse it and only
            // refresh the content.
            adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
            if (view!=null) {
                LinearLayout adChoicesContainer =
                        view.findViewById(R.id.ad_choices_container);
                // Emptying the container first keeps the options view as its single child.
                if (adChoicesContainer.getChildCount() > 0) {
                    adChoicesContainer.removeAllViews();
                }
                adChoicesContainer.addView(adOptionsView);
            }
        }

        // Called only after nativeAd has been checked non-null, which inflateAd relies on.
        inflateAd();
    }

    /**
     * Has no null check of its own. It dereferences nativeAd directly, and onAdLoaded, its only
     * caller, has already returned when nativeAd is null.
     */
    private void inflateAd() {

        AdIconView nativeAdIcon = (AdIconView) view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        // The listener only logs media events.
        nativeAdMedia.setListener(new MyMediaViewListener());

        TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
        // Unlike the lock-screen layout, this layout has its own view for the ad's social context.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space reserved, so the layout does not shift for ads
        // without a call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // Set the Text.
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the icon, media and button are clickable. The text views are not in the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                view, nativeAdMedia, nativeAdIcon, clickableViews);

        // Tags each view with the native-ad component it shows, one tag per view.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon,NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle,NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody,NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext,NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction,NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }


    /**
     * Passed to the media view in inflateAd. Each callback only writes an info log under TAG.
     */
    class MyMediaViewListener implements MediaViewListener {

        @Override
        public void onVolumeChange(MediaView view, float volume) {
            Log.i(TAG, "MediaViewEvent: Volume " + volume);
        }

        @Override
        public void onPause(MediaView view) {
            Log.i(TAG, "MediaViewEvent: Paused");
        }

        @Override
        public void onPlay(MediaView view) {
            Log.i(TAG, "MediaViewEvent: Play");
        }

        @Override
        public void onFullscreenBackground(MediaView view) {
            Log.i(TAG, "MediaViewEvent: FullscreenBackground");
        }

        @Override
        public void onFullscreenForeground(MediaView view) {
            Log.i(TAG, "MediaViewEvent: FullscreenForeground");
        }

        @Override
        public void onExitFullscreen(MediaView view) {
            Log.i(TAG, "MediaViewEvent: ExitFullscreen");
        }

        @Override
        public void onEnterFullscreen(MediaView view) {
            Log.i(TAG, "MediaViewEvent: EnterFullscreen");
        }

        @Override
        public void onComplete(MediaView view) {
            Log.i(TAG, "MediaViewEvent: Completed");
        }

    }
}
