// Stand-in for Chaquopy's com.chaquo.python.android.AndroidPlatform (Python runtime embedded in the app):
// the platform Python.start is given; here the app's Python modules come from the class path.
package com.chaquo.python.android;

import android.content.Context;

import com.chaquo.python.Python;

public class AndroidPlatform extends Python.Platform {
    public AndroidPlatform(Context context) {}
}
