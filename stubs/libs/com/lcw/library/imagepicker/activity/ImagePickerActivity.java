// Stand-in for imagepicker's picker screen: a grid of the device's images (and videos), an optional camera cell, and a confirm button.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the imagepicker library's screen, which offers a folder list and a full-screen preview of
 * a tapped item, this grid shows all found media at once, and a tap only toggles selection.
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private final ImagePicker picker = ImagePicker.getInstance();
    /** Grid cells: file paths; null stands for the camera cell. */
    private final List<String> media = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected.addAll(picker.imagePaths);
        if (picker.showCamera) {
            media.add(null);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(picker.title);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        confirm = new Button(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
                finish();
            }
        });
        bar.addView(confirm);
        root.addView(bar);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = media.get(position);
                int size = parent.getWidth() / 3;
                if (path == null) {
                    TextView camera = new TextView(parent.getContext());
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    return camera;
                }
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                if (picker.imageLoader != null) {
                    picker.imageLoader.loadImage(image, path);
                }
                if (selected.contains(path)) {
                    image.setColorFilter(0x8800897B);
                } else {
                    image.setColorFilter(Color.TRANSPARENT);
                }
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = media.get(position);
                if (path == null) {
                    // The capture intent carries no EXTRA_OUTPUT, so the camera hands back only a
                    // small bitmap, whereas the library has the camera write the full-size photo
                    // to a file.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    toggle(path);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateConfirm();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                if (picker.showImage) {
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
                }
                if (picker.showVideo) {
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        media.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void query(Uri uri, List<String> into) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                into.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= picker.maxCount) {
            Toast.makeText(this, "最多只能选择" + picker.maxCount + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + picker.maxCount + ")");
    }

    /** The camera's photo (its small result bitmap) is saved to the cache directory and selected. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null
                || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        media.add(picker.showCamera ? 1 : 0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }
}
