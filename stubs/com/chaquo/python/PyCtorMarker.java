// Stand-in for Chaquopy's com.chaquo.python.PyCtorMarker (Python runtime embedded in the app): the marker
// argument of the constructor through which a static proxy's Java half is made for a Python object.
package com.chaquo.python;

public class PyCtorMarker {
    PyCtorMarker() {}
}
