// Stand-in for Luban: compresses images into a target directory, handing on to the served id.zelory Compressor.
package top.zibin.luban;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** One file per path, in order: a compressed JPEG, or the file itself if it is no image (e.g. a video). */
        public List<File> get() throws IOException {
            Compressor compressor = new Compressor(context).setDestinationDirectoryPath(
                    targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            List<File> files = new ArrayList<>();
            long stamp = System.currentTimeMillis();
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                files.add(bounds.outWidth > 0 ? compressor.compressToFile(file, "luban_" + stamp + "_" + i + ".jpg") : file);
            }
            return files;
        }
    }
}
