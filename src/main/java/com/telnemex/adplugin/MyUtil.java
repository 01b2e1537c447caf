/*
 * Small view helpers. They convert dp to pixels, read the system's status and navigation bar
 * heights, and collect the views under an activity's window, either one level deep or the whole
 * tree.
 */
package com.telnemex.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyUtil {

    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 75 dp at
        // density 1.5 is 112.5, plus 0.5 gives 113; at density 2 it gives exactly 150.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity)
    {
        return getSystemDimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity)
    {
        return getSystemDimen(activity, "navigation_bar_height");
    }

    // A system dimen in pixels, 0 where the system has none.
    private static int getSystemDimen(Activity activity, String name)
    {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, which falls through to 0
        // pixels.
        if (resourceId > 0)
            return resources.getDimensionPixelSize(resourceId);
        return 0;
    }

    /**
     * The views under the activity window's decor view: its direct children, or with all every
     * view below it.
     */
    public static List<View> getActivityViews(Activity activity, boolean all)
    {
        List<View> list = new ArrayList<View>();
        addChildViews((ViewGroup) activity.getWindow().getDecorView(), all, list);
        return list;
    }

    private static void addChildViews(ViewGroup group, boolean all, List<View> list)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View v = group.getChildAt(i);
            // Each child is added before its own children, so with all set the list is in
            // pre-order, parents first.
            list.add(v);
            if (all && v instanceof ViewGroup)
                addChildViews((ViewGroup) v, true, list);
        }
    }
}
