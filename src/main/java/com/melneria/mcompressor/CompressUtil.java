/*
 * Shrinks an image file only when it is larger than a size limit. compressImage measures the
 * file's bytes against a limit given in KB or MB and, if the file is over it, hands off to
 * compressFile. compressFile decodes a downsampled bitmap in two passes: it reads the bounds, then
 * decodes with a power-of-two sample size. It then re-encodes the bitmap at the given format and
 * quality to a new path. Every method is static and no state is shared.
 */
package com.melneria.mcompressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressUtil {

    /**
     * The fileName argument is used as the full output path. The original file is returned
     * untouched when it is within the limit or reports a size of 0.
     */
    public static File compressImage(File file, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, int maxSize, CompressUnit compressUnit, String fileName) {
        if (!isCompressImage(file, maxSize, compressUnit)) {
            return file;
        }
        return compressFile(file, maxWidth, maxHeight, compressFormat, quality, fileName, maxSize, compressUnit);
    }

    /**
     * The returned File always names compressedFilePath; if the source cannot be decoded, nothing
     * is written to it.
     */
    public static File compressFile(File file, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String compressedFilePath, int maxSize, CompressUnit compressUnit) {
        FileOutputStream outputStream = null;
        File newFile = new File(compressedFilePath);
        File newDir = newFile.getParentFile();
        // Parent directories are created before the output stream is opened.
        if (!newDir.exists()) {
            newDir.mkdirs();
        }
        Bitmap bitmap = null;
        try {
            // The output is opened before decoding, so the target file is created or truncated
            // even when decoding yields null.
            outputStream = new FileOutputStream(compressedFilePath);
            bitmap = decodeSampleBitmapFromFile(file, maxWidth, maxHeight);
            if (bitmap != null) {
                bitmap.compress(compressFormat, quality, outputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap is never returned, so its pixel memory is released as soon as it has been
            // encoded.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return new File(compressedFilePath);
    }

    /**
     * Returns true only when the size is strictly greater than the limit, e.g. maxSize 2 with MB
     * gives 2,097,152 bytes. Any unit other than MB or KB leaves the limit at 0, so every
     * non-empty file qualifies. MB values of 2048 or more overflow int.
     */
    private static boolean isCompressImage(File file, int maxSize, CompressUnit compressUnit) {
        int imageSize = getImageSize(file);
        if (imageSize == 0) {
            return false;
        }
        boolean isCompressImage = false;
        int fileMaxSize = 0;
        if (compressUnit.equals(CompressUnit.MB)) {
            fileMaxSize = maxSize * 1024 * 1024;
        } else if (compressUnit.equals(CompressUnit.KB)) {
            fileMaxSize = maxSize * 1024;
        }
        if (imageSize > fileMaxSize) {
            isCompressImage = true;
        }
        return isCompressImage;
    }

    /**
     * The first decode only fills outWidth and outHeight without allocating pixels. The second
     * decode applies the sample size and returns null for undecodable files.
     */
    public static Bitmap decodeSampleBitmapFromFile(File file, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The requested dimensions are swapped to match the image orientation; for example, a
        // 4000x3000 image with a 720x1280 request is treated as 1280x720.
        if (width > height && reqWidth < reqHeight) {
            int temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        } else if (width < height && reqWidth > reqHeight) {
            int temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        }
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            // The sample size doubles while both halved dimensions, divided by it, still reach the
            // request. Example: 4000x3000 at 1280x720 halves to 2000x1500; at 1 both fit, so it
            // becomes 2; at 2, 1000 < 1280 stops it, and the decoded image is 2000x1500.
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * available() on a fresh stream is taken as the byte count. A missing file is created empty,
     * and both that case and any error return 0.
     */
    private static int getImageSize(File file) {
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                return fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
