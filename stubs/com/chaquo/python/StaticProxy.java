// Stand-in for Chaquopy's com.chaquo.python.StaticProxy (Python runtime embedded in the app): a Java class
// generated for a Python static_proxy class; its dict links it to its Python half.
package com.chaquo.python;

public interface StaticProxy {
    PyObject _chaquopyGetDict();

    void _chaquopySetDict(PyObject dict);
}
