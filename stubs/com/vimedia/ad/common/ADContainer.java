// Stand-in for the mediation host's ad container: it puts ad views over an activity's content.
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class ADContainer {
    private final Activity activity;
    public final Map<String, View> views = new LinkedHashMap<>();

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() { return activity; }

    public void addADView(View view, String name) {
        ViewGroup.LayoutParams params = view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(view, params);
        views.put(name, view);
    }
}
