/*
 * Works out display dimensions for a bitmap. It re-encodes the bitmap as JPEG and reads back only
 * the decoded width and height. It then scales them to fit a 400 by 400 box while lifting the
 * shorter side to at least 150. A null or recycled bitmap yields null.
 */
package com.solbetor.fist.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

	public static ImageSize getImageSize(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bitmap_byte = baos.toByteArray();
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// With inJustDecodeBounds set, decoding fills outWidth and outHeight without building
			// a second bitmap.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bitmap_byte, 0, bitmap_byte.length, options);
			int sizeW = 400;
			int sizeH = 400;
			// Integer division: while both sides are under 400 both ratios are 0, so the else
			// branch sizes by height. Equal ratios from 400 up, as for 1000x800, go by the longer
			// side, so the other one stays inside the box.
			int mRatioH = options.outHeight / sizeH;
			int mRatioW = options.outWidth / sizeW;
			ImageSize imageSize = new ImageSize();
			if (mRatioW > mRatioH || mRatioW > 0 && options.outWidth > options.outHeight) {
				if (options.outWidth >= sizeW) {
					imageSize.setWidth(sizeW);
					// Integer division truncates the scaled side: 1000x800 gives width 400 and
					// height 400*800/1000 = 320.
					imageSize.setHeight(sizeW * options.outHeight / options.outWidth);
				} else {
					imageSize.setWidth(options.outWidth);
					imageSize.setHeight(options.outHeight);
				}
				// A very flat image is raised to height 150, and its width is recomputed and then
				// capped at 400. For 1200x200 the first step gives 400x66, the second gives 900
				// wide by 150 high, and the cap gives 400x150.
				if (options.outHeight < 150) {
					imageSize.setHeight(150);
					int width = 150 * options.outWidth / options.outHeight;
					if (width > sizeW) {
						imageSize.setWidth(sizeW);
					} else {
						imageSize.setWidth(width);
					}
				}
			} else {
				
				if (options.outHeight >= sizeH) {
					imageSize.setHeight(sizeH);
					imageSize.setWidth(sizeH * options.outWidth / options.outHeight);
				} else {
					imageSize.setHeight(options.outHeight);
					imageSize.setWidth(options.outWidth);
				}
				if (options.outWidth < 150) {
					imageSize.setWidth(150);
					int height = 150 * options.outHeight / options.outWidth;
					if (height > sizeH) {
						imageSize.setHeight(sizeH);
					} else {
						imageSize.setHeight(height);
					}
				}
			}
			return imageSize;
		}
		return null;
	}
}
