/*
 * Shows a full-screen native ad. The layout is inflated into this view when it is built. On each
 * load the superclass reports, the ad's texts, call to action and AdChoices options are put into
 * it, and its icon, media and button are registered with the ad for clicks. The ad and the options
 * view are fields of AdLayout, which this class reads and sets.
 */
package android.music.com.adslib.view;

import android.content.Context;
import android.music.com.adslib.AdLayout;
import android.music.com.adslib.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen native ad view (splash and search background) inflated from layout_full_screen_ad,
 * with a square media view; it fills its views on each reported load, as SmallAdLayout does.
 */
public class FullScreenAdLayout extends AdLayout {
    private View view;

    public FullScreenAdLayout(Context context) {
        super(context);
        initView(context);
    }

    public FullScreenAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With a root given and attachToRoot true, inflate returns the root, so view is this
        // layout itself and every later findViewById searches the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_full_screen_ad, this, true);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        // Depends on the superclass having set nativeAd during its own onAdLoaded; when it has
        // not, nothing is filled.
        if (nativeAd == null) {
            return;
        }
        // The options view is made on the first load only, and the container is emptied first so
        // it holds just that one view.
        if (adOptionsView == null) {
            adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
            LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);
        }
        inflateAd();
    }

    private void inflateAd() {
        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between ads.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, media and button respond to taps; the title, body and sponsored label are
        // shown but are not clickable.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);

        // The tags tell the SDK which view holds which component; the sponsored label and the
        // media view are left untagged.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }
}
