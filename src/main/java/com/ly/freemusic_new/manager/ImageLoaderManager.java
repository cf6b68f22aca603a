/*
 * Static helpers that start Glide image loads into an ImageView, usually through the application
 * context MusicApp.mContext and sometimes through the view's own context. Overloads vary by source
 * (URL string, Uri, drawable resource id or any object), by whether a placeholder and error image
 * are set, and by transformation: circle crop, blur, or center crop followed by rounded corners.
 * Several overloads fall back to the resource-id loader when the URL is missing. String overloads
 * that test for an "http" prefix send other strings to Glide as a parsed Uri. getLargeImageUrl
 * rewrites artwork URLs to a larger size before they are loaded.
 */
package com.ly.freemusic_new.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.ui.transfrom.GlideCircleTransform;
import com.ly.freemusic_new.ui.transfrom.GlideRoundCornerTransform;
import com.ly.freemusic_new.ui.widget.CropCircleTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载
 */
public class ImageLoaderManager {

    /**
     * Does nothing at all when url is null or empty or the view is null; no placeholder is shown
     * in that case.
     */
    public static void imageLoader(ImageView imageView, String url){
        if (!TextUtils.isEmpty(url) && imageView != null)
            Glide.with(MusicApp.mContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
    }

    /**
     * Unlike the String version, checks neither the Uri nor the view before building the request.
     */
    public static void imageLoader(ImageView imageView, Uri uri){
        Glide.with(MusicApp.mContext)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    public static void imageLoader(ImageView imageView, int defaultPic, String url) {
        if (url != null && !url.equals("")) {
            Glide.with(MusicApp.mContext).load(url.startsWith("http") ? url : Uri.parse(url)).placeholder(defaultPic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(defaultPic)
                    .into(imageView);
        } else {
            imageLoader(imageView, defaultPic);
        }
    }

    public static void imageLoader(ImageView imageView, int defaultPic, Uri uri) {
        Glide.with(MusicApp.mContext)
                .load(uri)
                .placeholder(defaultPic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultPic)
                .into(imageView);
    }

    /**
     * Accepts any model object Glide can load, with no null check; the circle crop uses the view's
     * context while the request uses the app context.
     */
    public static void imageLoaderWithCrop(ImageView imageView, int defaultPic, Object url) {

        Glide.with(MusicApp.mContext).load(url)
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultPic)
                .error(defaultPic)//显示错误的资源
                .into(imageView);
    }

    /**
     * Also serves as the fallback for the url overloads; an IllegalArgumentException from Glide is
     * printed and swallowed, leaving the view as it was.
     */
    public static void imageLoader(final ImageView view, final int resourceId) {
        if (view != null) {
            try {
                Glide.with(MusicApp.mContext).load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade().error(resourceId).into(view);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public static void imageLoaderDefault(ImageView imageView, int defaultPic, String url){
        Glide.with(MusicApp.mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultPic)
                .error(defaultPic)
                .into(imageView);
    }

    public static void imageLoaderCircleBitmap(ImageView imageView, int defaultPic, String url) {
        if (imageView != null && url != null) {
            // Parsed for every input but used only when the string lacks the "http" prefix.
            Uri uri = Uri.parse(url);
            // Uses the view's context here, and the loaded circle fades in over 1000 milliseconds.
            Glide.with(imageView.getContext())
                    .load(url.startsWith("http") ? url : uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                    .placeholder(defaultPic)
                    .error(defaultPic)
                    .crossFade(1000)
                    .into(imageView);
        }
    }

    public static void imageLoaderBlurry(ImageView imageView, int defaultPic, Object imageURL) {
        // Blur radius 14 with sampling 3, so the bitmap is shrunk to a third before blurring;
        // dontAnimate swaps the image in without a fade.
        Glide.with(MusicApp.mContext).load(imageURL)
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(MusicApp.mContext, 14, 3))
                .into(imageView);
    }

    public static void imageLoaderBlurry(ImageView imageView, final int resourceId) {
        Glide.with(MusicApp.mContext).load(resourceId).dontAnimate()
                .error(resourceId)
                .bitmapTransform(new BlurTransformation(MusicApp.mContext, 14, 3)).into(imageView);
    }

    public static void imageLoaderBlurry(ImageView imageView, String url) {
        Glide.with(MusicApp.mContext)
                .load(url).dontAnimate()
                .bitmapTransform(new BlurTransformation(MusicApp.mContext, 14, 3))
                .into(imageView);
    }

    public static void imageLoaderCircle(ImageView imageView, int defaultPic, String imageURL) {

        // A null URL falls back to the plain resource loader, so defaultPic appears without the
        // circle transform.
        if (imageURL != null) {
            Glide.with(imageView.getContext()).load(imageURL)
                    .placeholder(defaultPic)
                    .error(defaultPic)
                    .transform(new GlideCircleTransform(imageView.getContext()))
                    .into(imageView);
        } else {
            imageLoader(imageView, defaultPic);
        }
    }
    public static void imageLoaderCircle(ImageView imageView, int defaultPic, Uri imageURL) {

        if (imageURL != null) {
            Glide.with(imageView.getContext()).load(imageURL)
                    .placeholder(defaultPic)
                    .error(defaultPic)
                    .transform(new GlideCircleTransform(imageView.getContext()))
                    .into(imageView);
        } else {
            imageLoader(imageView, defaultPic);
        }
    }


    public static void imageLoaderCircle(ImageView view, final int resourceId) {

        // The one resource serves as placeholder, error image and target image.
        Glide.with(view.getContext()).load(resourceId).placeholder(resourceId).error(resourceId)
                .transform(new GlideCircleTransform(view.getContext())).into(view);
    }

    /**
     * 圆角默认图
     * @param imageView 控件
     * @param resId 默认图
     * @param imageURL url
     * @param radius 圆角半径
     */
    public static void imageLoaderDefaultCorner(ImageView imageView, int resId, String imageURL, float radius) {
        // Returns before any Glide call when the view or its context is missing.
        if (imageView == null || imageView.getContext() == null)
            return;

        // The memory cache is skipped, so every load comes from disk or source; the transforms run
        // in order, center crop first, then corners rounded on the cropped bitmap.
        Glide.with(MusicApp.mContext).load(imageURL)
                .placeholder(resId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .transform(new CenterCrop(imageView.getContext()),
                        new GlideRoundCornerTransform(imageView.getContext(), radius)).into(imageView);
    }

    /**
     * 圆角 R.drawalbe 资源图
     * @param imageView 控件
     * @param resId 默认图
     * @param drawableResId 资源图
     * @param radius 圆角半径
     */
    public static void imageLoaderDefaultCorner(ImageView imageView, int resId, int drawableResId, float radius) {
        if (imageView == null || imageView.getContext() == null)
            return;

        Glide.with(MusicApp.mContext).load(drawableResId)
                .placeholder(resId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .transform(new CenterCrop(imageView.getContext()),
                        new GlideRoundCornerTransform(imageView.getContext(), radius)).into(imageView);
    }

    /**
    获取大图url
     */
    public static String getLargeImageUrl(String artworkUrl) {

        if (artworkUrl != null && (artworkUrl.startsWith("https://i1") || artworkUrl.startsWith("http://i1"))) {
            artworkUrl = artworkUrl.replace("-large.", "-t500x500.");
        }
        return artworkUrl;
    }

}
