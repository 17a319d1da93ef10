/*
 * Makes the Python class mProgressBar in module renvitor usable as a Java Runnable, with
 * construction and run passed on to the Python __init__ and run methods.
 */
package renvitor;

import com.chaquo.python.PyCtorMarker;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.StaticProxy;

public class mProgressBar implements Runnable, StaticProxy {
    private PyObject _chaquopyDict;
    static {
        // Looking up mProgressBar at class load makes sure the Python definition exists before any
        // constructor runs.
        Python
            .getInstance()
            .getModule(
                "renvitor")
            .get("mProgressBar");
    }


    public mProgressBar() {
        PyObject _chaquopy_result = 
            PyObject._chaquopyCall(this,"__init__"
        );
        if (_chaquopy_result!=null) 
            _chaquopy_result.toJava(void.class);
    }





    public void run() {
        PyObject _chaquopy_result = 
            PyObject._chaquopyCall(this,"run"
        );
        if (_chaquopy_result!=null) 
            _chaquopy_result.toJava(void.class);
    }

    /**
     * This constructor is used when Python creates the object itself, and it skips the forwarded
     * __init__ call.
     */
    public mProgressBar(PyCtorMarker _chaquopy_marker) {}

    public PyObject _chaquopyGetDict() { return _chaquopyDict; }
    public void _chaquopySetDict(PyObject dict) { _chaquopyDict = dict; }
}
