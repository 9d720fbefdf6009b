// Stand-in for a ShareSDK platform: share logs (tag "ShareSDK") what would be sent and reports
// onComplete to the platform's listener; nothing leaves the device.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;
        private String imagePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    HashMap<String, Object> devInfo = new HashMap<>();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void share(ShareParams sp) {
        String image = sp.imageData == null ? "none" : sp.imageData.getWidth() + "x" + sp.imageData.getHeight();
        Log.i("ShareSDK", name + " app_id=" + devInfo.get("app_id") + " share type=" + sp.shareType + " title=" + sp.title + " text=" + sp.text
                + " url=" + sp.url + " image=" + image + " imagePath=" + sp.imagePath);
        // Here completion is always reported, and at once, whereas ShareSDK reports later and can
        // call onError or onCancel instead.
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
