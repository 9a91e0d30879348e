/*
 * Wraps a speech-recognition client as a lazily created singleton that turns microphone speech
 * into text for one listener at a time. startRecognizing tears down any previous client and builds
 * a fresh request and client wired to the two listener fields. It then sets the response mode and
 * credentials and starts recording; stopRecognizing and cancelRecognizing act on that current
 * client. Results arrive in recognizeListener, which keeps the latest text for each sentence id
 * and passes it to the listener, and it reports any non-zero status as an error. stageListener
 * defers to the SDK defaults, except that it stops the client when the SDK ends recognition.
 */
package com.belnevia.wisedu.utils;

import com.alibaba.idst.nls.realtime.NlsClient;
import com.alibaba.idst.nls.realtime.NlsListener;
import com.alibaba.idst.nls.realtime.StageListener;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;
import com.module.basis.util.ui.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RecordAudioUtil {
    private NlsClient nlsClient;
    private NlsRequest nlsRequest;
    private static final String ACESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    private static final String APP_KEY = "YOUR_APP_KEY";


    private OnGetTextListener onGetTextListener;
    /**
     * Latest text for each sentence id seen; when a later result arrives for the same sentence,
     * its entry is replaced.
     */
    private Map<Integer, String> resultMap = new HashMap<>();
    /**
     * Id of the sentence most recently received.
     */
    private int sentenceId = 0;

    public interface OnGetTextListener {
        void getText(String text);
        void recognizeError();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, and JVM class initialization makes that creation thread-safe.
     */
    public static class RecordAudioHolder {
        private static final RecordAudioUtil INSTANCE = new RecordAudioUtil();
    }

    public static final RecordAudioUtil getInstance() {
        return RecordAudioUtil.RecordAudioHolder.INSTANCE;
    }
    private RecordAudioUtil() {

    }

    /**
     * 初始化配置
     */
    private void initRecordConfig(){

        // Both listener fields are initialized before the constructor body runs, so they already
        // exist when they are passed to newInstance below.
        nlsRequest = new NlsRequest();

        // 设置音频流输入的appkey
        nlsRequest.setAppkey(APP_KEY);

        // 开启日志
        NlsClient.openLog(true);
        NlsClient.configure(UIUtils.getContext());

        // 实例化，需要调用者实现NlsListener，StageListener
        nlsClient = NlsClient.newInstance(UIUtils.getContext(), recognizeListener, stageListener, nlsRequest);

    }

    /**
     * 开始识别
     * @param onGetTextListener
     */
    public void startRecognizing(OnGetTextListener onGetTextListener,int type){
        // The old listener and request are dropped and any running client is cancelled, so each
        // call starts from a fresh client.
        this.onGetTextListener = null;
        nlsRequest = null;
        if (nlsClient != null) {
            nlsClient.cancel();
            nlsClient = null;
        }
        this.onGetTextListener = onGetTextListener;
        // After the reset above, both fields are null, so this branch runs on every call.
        if (nlsClient == null || nlsRequest == null) {
            initRecordConfig();
        }
        if (nlsRequest != null) {
            // Type 0 streams partial results while the user speaks; any other type returns the
            // result only after speech ends.
            if (type == 0) {
                // 设置识别的返回模式，streaming代表边说边返回识别结果，normal代表说完后返回结果
                nlsRequest.setResponseMode("streaming");
            } else {
                nlsRequest.setResponseMode("normal");
            }

            // 鉴权ID和密钥
            nlsRequest.authorize(ACESS_KEY_ID, ACESS_KEY_SECRET);
        }
        // Guards against newInstance having returned null.
        if (nlsClient != null ) {
            // 开启语音识别 start mic recording and recognition
            nlsClient.start();
        }
    }

    /**
     * 结束识别
     */
    public void stopRecognizing(){
        // Both this and cancelRecognizing do nothing before the first startRecognizing, because
        // nlsClient is still null then.
        if (nlsClient != null) {
            nlsClient.stop();
        }
    }

    /**
     * 取消识别
     */
    public void cancelRecognizing(){
        if (nlsClient != null) {
            nlsClient.cancel();
        }
    }
    /**
     * Every callback here only calls the superclass, except onStopRecognizing.
     */
    private StageListener stageListener = new StageListener() {
        /**
         * 录音数据回调
         * @param data
         * @param size data的大小
         */
        @Override
        public void onVoiceData(short[] data, int size) {
            super.onVoiceData(data, size);
        }

        /**
         * 返回当前音量
         * @param volume：（0-100）
         */
        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
        }

        /**
         * 开始录音回调
         * @param nlsClient
         */
        @Override
        public void onStartRecording(NlsClient nlsClient) {
            super.onStartRecording(nlsClient);
        }

        /**
         * 结束录音回调
         * @param nlsClient
         */
        @Override
        public void onStopRecording(NlsClient nlsClient) {
            super.onStopRecording(nlsClient);
        }

        /**
         * 结束录音回调
         * @param data 录音数据
         */
        @Override
        public void onStopRecording(byte[] data) {
            super.onStopRecording(data);
        }

        /**
         * 开始识别回调
         * @param nlsClient
         */
        @Override
        public void onStartRecognizing(NlsClient nlsClient) {
            super.onStartRecognizing(nlsClient);

        }

        /**
         * SDK结束识别后调用
         * @param nlsClient
         */
        @Override
        public void onStopRecognizing(NlsClient nlsClient) {
            super.onStopRecognizing(nlsClient);
            // 识别结束后停止当前客户端
            if (RecordAudioUtil.this.nlsClient != null) {
                // Uses the field rather than the nlsClient parameter, so it stops the client
                // stored by the latest startRecognizing.
                RecordAudioUtil.this.nlsClient.stop();
            }
        }
    };

    private NlsListener recognizeListener = new NlsListener() {

        /**
         * 识别结果的返回
         * @param statusCode 错误码
         * @param nlsResponse 识别结果
         */
        @Override
        public void onRecognizingResult(int statusCode, NlsResponse nlsResponse) {
            super.onRecognizingResult(statusCode, nlsResponse);
            // Status 0 is success; codes 1, 2, 4 and every other code are handled alike, and each
            // calls recognizeError.
            switch (statusCode) {
                case 0: {
                    // 语音识别返回结果
                    if (nlsResponse != null) {
                        if (nlsResponse.getResult() != null) {
                            // After this check, sentenceId always equals the response's id; for
                            // example, texts "he" then "hello" for sentence 2 both land under key
                            // 2, and the listener receives "hello" last.
                            if (sentenceId != nlsResponse.getSentenceId()) {
                                sentenceId = nlsResponse.getSentenceId();
                            }
                            resultMap.put(sentenceId, nlsResponse.getText());
                            if(onGetTextListener!=null){
                                onGetTextListener.getText(resultMap.get(sentenceId));
                            }
                        } else {
                            // A success without a result, or with no response at all, is passed on
                            // as an empty string rather than as an error.
                            if(onGetTextListener!=null){
                                onGetTextListener.getText("");
                            }
                        }
                    } else {
                        if(onGetTextListener!=null){
                            onGetTextListener.getText("");
                        }
                    }
                    break;
                }
                case 1:
                case 2:
                case 4: {
                    if (onGetTextListener != null) {
                        onGetTextListener.recognizeError();
                    }
                    break;
                }
                default: {
                    if (onGetTextListener != null) {
                        onGetTextListener.recognizeError();
                    }
                    break;
                }
            }
        }

        /**
         * 连接状态的返回
         * @param isSuccess
         * @param isEnable
         */
        @Override
        public void onServiceStatChanged(boolean isSuccess, boolean isEnable) {
            // Connection state changes are not acted on.
            super.onServiceStatChanged(isSuccess, isEnable);
        }
    };
}
