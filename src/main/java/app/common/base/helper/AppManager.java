/*
 * Keeps a list of live activities in creation order, once registered as the application's
 * lifecycle callbacks: onActivityCreated adds an activity and onActivityDestroyed removes it.
 * finishAll finishes every listed activity and empties the list. exitApp and clearSession both
 * just call finishAll.
 */
package app.common.base.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities, fed by the application's lifecycle callbacks.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    public static AppManager instance;

    public final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Finishes every open activity.
     */
    public void finishAll() {
        // Iterates over a copy, so the list can change during the loop without breaking it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the list at once, without waiting for the destroy callbacks. Later removals then
        // find nothing to remove.
        activities.clear();
    }

    public void exitApp() {
        finishAll();
    }

    /**
     * Ends the logged-in session's screens, so the login screen started next is the only one left.
     */
    public void clearSession() {
        finishAll();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
