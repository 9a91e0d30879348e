// Stand-in for AndroidFilePicker's FilePickerManager (me.rosuh.filepicker), which is not served.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.FilePickerActivity;

/** Opens the file picker for a result and keeps the paths picked last. */
public class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private final List<String> data = new ArrayList<>();

    private FilePickerManager() {
    }

    public Config from(Activity activity) {
        return new Config(activity);
    }

    public List<String> obtainData() {
        return new ArrayList<>(data);
    }

    public void saveData(List<String> paths) {
        data.clear();
        data.addAll(paths);
    }

    public static class Config {
        private final Activity activity;

        Config(Activity activity) {
            this.activity = activity;
        }

        /** The picker here always picks one file. */
        public Config enableSingleChoice() {
            return this;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
        }
    }
}
