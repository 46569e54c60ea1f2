package com.solbetor.fist.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Static image loading through Glide. A placeholder or error resource of 0 means none.
 */
public class GlideImageLoader {

    private static RequestOptions options(int placeholderRes, int errorRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        return options;
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).apply(options(placeholderRes, errorRes)).into(imageView);
    }

    /**
     * Keeps the image in the memory cache only, never on disk.
     */
    public static void displayImageToMemoryCache(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .apply(options(placeholderRes, errorRes).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void displayImageNoDiskCache(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        displayImageToMemoryCache(context, url, imageView, placeholderRes, errorRes);
    }

    /**
     * Center-cropped, with corners rounded by radius px.
     */
    public static void displayRoundedImage(Context context, String url, ImageView imageView, int radius, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .apply(options(placeholderRes, errorRes).transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Loads a local file without caching, since the same path is rewritten (e.g. a new avatar).
     */
    public static void displayLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
