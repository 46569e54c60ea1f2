package com.solbetor.fist.tools;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.ImagePicker;

/**
 * Pickers of the chat screen: images come back as the "selectItems" path list, a file as the Uri
 * of a system picker.
 */
public class PictureFileUtil {

    public static void openGalleryPic(Activity activity, int requestCode) {
        ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(9)
                .setImageLoader(new GlideLoader())
                .start(activity, requestCode);
    }

    public static void openFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }
}
