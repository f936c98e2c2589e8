/*
 * Looks up resource ids by name at run time in the app's own package, for layouts, drawables and
 * view ids. Resources.getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.zaltatro.pay.android.utils;

import android.content.Context;

public class ResourceIds {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
