package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kf5.sdk.system.image.utils.ScreenUtils;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.widget.utils.AppUtils;
import com.module.basis.util.string.StringUtil;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.user.bean.ShareConsultEvent;
import com.ixsalio.http.HttpUrl;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultDetailActivity extends ConsultDetailBaseActivity{

    private WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        initWaveProgress();
        getView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initWebview() {
        //webview属性
        webView.setHorizontalScrollBarEnabled(false);
        webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);


        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setVerticalScrollBarEnabled(true);
        webView.addJavascriptInterface(new JSImageInterface(), "imagelistner");
        webView.addJavascriptInterface(new JSImageInterface(), "jsAndroid");
        //设置不用系统浏览器打开,直接显示在当前Web

        WebViewClient mWebViewClient = new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String url1 = "http://www.games-one.example/";
                String url2 = AppUtils.getMetaString(ConsultDetailActivity.this, "game_domain");
                String url3 = "http://www.school-games.example/game";
                if (url.contains(url1)||url.contains(url2)||url.contains(url3)){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    params.height = ScreenUtils.getScreenSize(ConsultDetailActivity.this).y-getTitleBarHeight();
                    webView.setLayoutParams(params);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String url1 = "http://www.games-one.example/";
                String url2 = AppUtils.getMetaString(ConsultDetailActivity.this, "game_domain");
                String url3 = "http://www.school-games.example/game";
                if (!url.contains(url1)&&!url.contains(url2)&&!url.contains(url3)){
                    int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.EXACTLY);
                    int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.AT_MOST);

                    if (webView != null){
                        webView.measure(w,h);
                    }
                }

                imgReset();//重置webview中img标签的图片大小
                addImageClickListner(webView);
                addUrlClickListener(webView);
                closeWaveProgress();

            }

            //http(s)链接在当前Webview中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                    return true;
                }
                if (url.contains("baidu")) {
                    return true;
                }

                return false;
            }
        };
        webView.setWebViewClient(mWebViewClient);
    }

    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.width = '100%';   " +
                "    img.style.height = 'auto';  " +
                " }" +
                "})()");
    }

    // 注入js函数监听
    private void addImageClickListner(WebView webView) {
        webView.loadUrl("javascript:(function(){ " +
                "var objs = document.getElementsByTagName(\"img\");" +
                " if  (typeof(objs) == \"object\") " +
                "{" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()     " +
                "    {          " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "} " +
                "}" +
                "})()");
    }

    private void addUrlClickListener(WebView webView) {
        webView.loadUrl("javascript: function next(){" +
                "var href=document.getElementsByTagName(\"a\");" +
                "for(var i=0;i<href.length;i++){" +
                "var a=document.getElementsByTagName(\"a\")[i];" +
                "a.onclick=function(){" +
                "window.jsAndroid.onNextPage(this.value);" +
                "};" +
                "a.value=a.href;" +
                "a.href=\"javascript:void(0)\";" +
                "}}");
        webView.loadUrl("javascript:next()");
    }

    @Override
    protected void loadContent(String content) {
        if (content!=null){
            webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void loadRichText(String html) {
        RichText.from(html)
                .showBorder(false)
                .imageGetter(new ImageGetter() {
                    @Override
                    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                        Drawable drawable;
                        String url = holder.getSource();
                        drawable = getImageNetwork(url);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }else if (drawable==null) {
                            return null;
                        }

                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();

                        int screenWidth = ScreenUtil.getScreenWidth(ConsultDetailActivity.this);
                        screenWidth = screenWidth + 30;
                        float scaleFactor = (float) screenWidth / w;
                        drawable.setBounds(0, 0, (int) (w * scaleFactor), (int) (scaleFactor * h));
                        return drawable;
                    }

                    @Override
                    public void recycle() {

                    }

                    @Override
                    public void registerImageLoadNotify(ImageLoadNotify imageLoadNotify) {

                    }
                })
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .bind(this)
                .into(tvRichText);
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:1px;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    protected void loadUrlFromLink() {
        if (!TextUtils.isEmpty(url)){
            String newUrl = getUrl(url);
            if (newUrl.contains("guest")){
                toast("未登陆app不能查看");
                finish();
                return;
            }
            webView.loadUrl(newUrl);
        }
    }

    @Override
    protected void loadUrl() {
        if (!TextUtils.isEmpty(url)){
            if (url.contains(".pdf")){
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                // 只有自带的pdf阅读页可以读取本地文件与外站的pdf
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(true);
                url = "file:///android_asset/pdf.html?"+url;
            }else {
                url = getUrl(url);
            }
            webView.loadUrl(url);
        }
    }

    private String getUrl(String url) {
        // 只有本校的网页带上登录token，外站链接原样打开
        if (HttpUrl.BASE_WEB_URL == null || !url.startsWith(HttpUrl.BASE_WEB_URL)) {
            return url;
        }
        String token = SPCacheUtil.getString("token", null);
        if (url.contains("?")){
            return url + "&userId=" + token;
        }else{
            return url+"?userId="+token;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnPause) {
            if (webView != null)
                webView.onResume();
            isOnPause = false;
        }

        if (orientationEventListener != null
                && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (orientationEventListener != null
                && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.disable();
        }
        if (webView != null) {
            webView.onPause();
            isOnPause = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.stopLoading();
        RichText.clear(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareConsultEvent shareConsultEvent) {
        if (freshItem!=null){
            ShareUtils.share(this,freshItem.getData().getVideoAddress(),freshItem.getData().getTitle(), ShareUtils.VIDEO);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.wechat_circle:

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 功能描述 :HTML解析时网络图片下载
     */
    private Drawable getImageNetwork(String url) {
        InputStream ins = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            HttpURLConnection conn;

            URL furl = new URL(url);
            conn = (HttpURLConnection) furl.openConnection();
            conn.setDoInput(true);

            conn.connect();

            ins = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            bitmapDrawable = new BitmapDrawable(bitmap);
            ins.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmapDrawable;
    }

    private void syncCookie(String url1) {
    }

    /**
     * 需要注册 EventBus
     */
    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    private class JSImageInterface {
        /**
         * 点击html图片后，打开图片浏览
         */
        @JavascriptInterface
        public void openImage(String img) {
            if (StringUtil.isNotEmpty(img)) {
                PhotoActivity.openPhotoAlbum(BaseActivity.getForegroundActivity(), new String[]{img}, null, 0);
            }
        }

        /**
         * 点击html链接后，http(s)链接在当前Webview中打开
         */
        @JavascriptInterface
        public void onNextPage(final String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
            }
        }
    }


}
