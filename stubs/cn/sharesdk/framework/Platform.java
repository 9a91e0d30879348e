// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform). The WeChat and QQ clients and their share services can't be
// had here, so a share always ends in the listener's onError.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_VIDEO = 6;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK builds the share from params and hands it to the client app; this stub never reads
     * params, and with no listener set it returns without any effect.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        HashMap<String, Object> devInfo = ShareSDK.getPlatformDevInfo(getName());
        String reason = devInfo == null ? getName() + " has no app id registered" : getName() + " client is not available";
        listener.onError(this, ACTION_SHARE, new IllegalStateException(reason));
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
