// Stand-in for AndroidFilePicker's picker screen (me.rosuh.filepicker), which is not served.
package me.rosuh.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

/** Lists a folder of the shared storage: a folder opens, a file is picked and returned (RESULT_OK). */
public class FilePickerActivity extends Activity {

    private final File root = Environment.getExternalStorageDirectory();
    private final List<File> entries = new ArrayList<>();
    private File current;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                show(file);
            } else {
                // A tap on a file returns that one path at once, while the library's picker lets
                // files be checked and then confirmed with a button.
                FilePickerManager.INSTANCE.saveData(Collections.singletonList(file.getAbsolutePath()));
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(listView);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        setTitle(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        entries.clear();
        if (files != null) {
            entries.addAll(Arrays.asList(files));
        }
        entries.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                : a.getName().compareToIgnoreCase(b.getName()));
        adapter.clear();
        for (File file : entries) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
