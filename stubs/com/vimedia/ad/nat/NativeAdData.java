// Stand-in for the mediation host's native ad data, as the adapter fills it in.
package com.vimedia.ad.nat;

import android.content.Context;
import android.view.View;

import com.vimedia.ad.common.ADParam;

import java.util.List;

public class NativeAdData extends NativeData {
    public Object data;
    public String title;
    public String desc;
    public String renderType;
    public String iconUrl;
    public List<String> images;
    public View mediaView;

    public NativeAdData(Context context, ADParam param) {
    }

    public void setData(Object data) { this.data = data; }

    public void setTittle(String title) { this.title = title; }

    public void setDesc(String desc) { this.desc = desc; }

    public void setRenderType(String renderType) { this.renderType = renderType; }

    public void setIconBitmapUrl(String url) { this.iconUrl = url; }

    public void setImageList(List<String> images) { this.images = images; }

    public void setMediaView(View view) { this.mediaView = view; }

    @Override
    public String toString() {
        return "title=" + title + " desc=" + desc + " icon=" + iconUrl + " images=" + images
                + " renderType=" + renderType + " mediaView=" + (mediaView == null ? null : mediaView.getClass().getSimpleName());
    }
}
