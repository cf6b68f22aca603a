/*
 * Shows one loaded native ad in the lock-screen layout. Each constructor inflates
 * layout_lock_screen_ad into this view, and onAdLoaded fills it in later. After the superclass
 * handles the loaded ad, the inherited nativeAd is checked, an AdOptionsView is placed once into
 * the ad-choices container, and inflateAd does three things: it copies the ad's text into the
 * child views, registers the icon, media and call-to-action button for clicks, and tags each view
 * with its component role. Media playback events go to a listener that only logs them.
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

public class LockScreenAdLayout extends AdLayout {
    private static final String TAG = "LockScreenAdLayout";
    /**
     * Holds what inflate returns. Because the layout is attached to this view, that is this layout
     * itself, so findViewById on it searches the inflated children.
     */
    private View view;

    public LockScreenAdLayout(Context context) {
        super(context);
        initView(context);
    }

    public LockScreenAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockScreenAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views exist before any ad arrives. attachToRoot
     * true adds the inflated layout as children of this view.
     */
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_lock_screen_ad, this, true);
    }


    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // If the inherited nativeAd is still null after the superclass call, nothing is built: no
        // options view and no content.
        if (nativeAd==null) {
            return;
        }
        // Create native UI using the ad metadata.
        if (adOptionsView==null){
            // The options view is built only while adOptionsView is null, so later loads keep the
            // first one and only refresh the content below.
            adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
            if (view!=null) {
                LinearLayout adChoicesContainer =
                        view.findViewById(R.id.ad_choices_container);
                // Clearing the container first leaves the options view as its only child, even if
                // something was added to it earlier.
                if (adChoicesContainer.getChildCount() > 0) {
                    adChoicesContainer.removeAllViews();
                }
                adChoicesContainer.addView(adOptionsView);
            }
        }

        // Runs on every load, after the options view exists, so repeated loads rewrite the same
        // child views.
        inflateAd();
    }

    /**
     * Looks up the children inflated by initView, binds the ad's fields to them, then registers
     * and tags them for the ad library.
     */
    private void inflateAd() {
        AdIconView nativeAdIcon =  view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle =  view.findViewById(R.id.title_tv);
        TextView nativeAdBody =  view.findViewById(R.id.body_tv);
        TextView sponsoredLabel =  view.findViewById(R.id.tips_tv);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        nativeAdMedia.setListener(new MyMediaViewListener());
        Button nativeAdCallToAction =  view.findViewById(R.id.native_ad_call_to_action);

        if(nativeAd==null) return;
        if(view==null) return;
        // Set the Text.
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these three views react to clicks. The title, body and sponsored label are left out
        // of the list.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                view, nativeAdMedia, nativeAdIcon, clickableViews);

        // Marks each view with the native-ad component it displays.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon,NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle,NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody,NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody,NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction,NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Attached to the media view in inflateAd. Each callback only writes an info log under TAG, so
     * playback itself is not changed here.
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
