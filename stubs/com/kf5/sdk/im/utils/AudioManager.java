// Stand-in for the KF5 support SDK's voice recorder (com.kf5.sdk.im.utils.AudioManager): records AMR files into its folder.
package com.kf5.sdk.im.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

public class AudioManager {
    private static AudioManager instance;

    private final String dir;
    private MediaRecorder recorder;
    private String currentFilePath;

    private AudioManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        if (instance == null) {
            instance = new AudioManager(dir);
        }
        return instance;
    }

    public void prepareAudio() {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            File file = new File(folder, UUID.randomUUID() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
        }
    }

    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
