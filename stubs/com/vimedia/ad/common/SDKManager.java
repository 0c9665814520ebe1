// Stand-in for the mediation host's manager: the application, the current activity, and the
// positions whose native advanced ad the adapter asked to close.
package com.vimedia.ad.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private Activity currentActivity;
    public final List<String> closedYuans = new ArrayList<>();

    public static SDKManager getInstance() { return instance; }

    public void init(Activity activity) {
        currentActivity = activity;
    }

    public Application getApplication() { return currentActivity.getApplication(); }

    public Activity getCurrentActivity() { return currentActivity; }

    public void closeYuansAD(String positionName) {
        closedYuans.add(positionName);
    }
}
