/*
 * Static fields shared by the whole process: the package name and uuid written into register logs,
 * two show counters, the banner flag and the one-at-a-time status that callers set and read
 * through its accessors.
 */
package com.telnemex.adplugin;

import android.util.Log;

/**
 * The plugin's global state, shared by its calls and its ads.
 */
public class Gdata {
    // "--" means the package name is not yet filled; execute copies it in on its first call.
    public static String packagename="--";
    public static String uuid="";

    public static int bannershowtimes=0;
    public static int chapingshowtimes=0;
    public static boolean hasbanner=false;

    // "doing" while an ad action is pending, "finish" when the next one may start.
    private static String status="finish";

    public static void setStatus(String s)
    {
        status=s;
    }

    public static String getStatus()
    {
        return status;
    }

    public static void adlog()
    {
        Log.e("========adlog====","===========status:"+status);
    }

    public static void registerLog(String event)
    {
        // Reads packagename as it stands, so before execute has filled it the log shows "--".
        Log.e("========register====",event+" uuid:"+uuid+" packagename:"+packagename);
    }
}
