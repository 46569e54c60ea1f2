package com.solbetor.fist.tools.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera, album and crop requests for the avatar; MainActivity.onActivityResult takes their
 * results by request code (201 camera, 202 album, 203 crop).
 */
public class PhotoUtil {

    /** The camera's photo, under external storage (or the files dir when none is mounted). */
    public static String imageName = "/fist_avatar_photo.jpg";

    public static void photograph(Activity activity) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriPathUtils.getUri(activity, dir + imageName));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 201);
    }

    public static void selectPictureFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 202);
    }

    /** A new file for a cropped picture. */
    public static String getPath(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static void startPhotoZoom(Activity activity, Uri uri, int width, int height, Uri outputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 203);
    }

    /** The picture at path scaled down to about width x height, or null when it can't be read. */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        while (opts.outWidth / (scale * 2) >= width && opts.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }
}
