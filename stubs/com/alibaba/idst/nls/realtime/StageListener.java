// Stand-in for Alibaba NLS speech's StageListener (com.alibaba.idst.nls), which is not served.
package com.alibaba.idst.nls.realtime;

public abstract class StageListener {
    public void onVoiceData(short[] data, int size) {
    }

    public void onVoiceVolume(int volume) {
    }

    public void onStartRecording(NlsClient client) {
    }

    public void onStopRecording(NlsClient client) {
    }

    public void onStopRecording(byte[] data) {
    }

    public void onStartRecognizing(NlsClient client) {
    }

    public void onStopRecognizing(NlsClient client) {
    }
}
