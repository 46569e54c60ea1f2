/*
 * Image picker loader that draws picked local files with Glide: grid images are center-cropped
 * with default and error placeholders, while previews load as they are. Each load stores the
 * application context so that clearMemoryCache can reach Glide later. Before the first load,
 * clearMemoryCache does nothing.
 */
package com.solbetor.fist.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.solbetor.fist.R;

import java.io.File;

/**
 * The image picker's loader: draws local pictures through Glide.
 */
public class GlideLoader implements ImageLoader {

    private Context context;

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The application context is kept rather than the view's, so the field holds on to no
        // activity.
        context = imageView.getContext().getApplicationContext();
        Glide.with(imageView.getContext()).load(new File(imagePath))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.bg_img_default).error(R.mipmap.bg_img_error))
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        context = imageView.getContext().getApplicationContext();
        Glide.with(imageView.getContext()).load(new File(imagePath)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
