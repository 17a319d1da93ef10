/*
 * Forwards Java calls on setText to the Python class of that name in module renvitor. new
 * setText() runs the Python __init__, and run() runs the Python run, so a Java thread or executor
 * can start the Python code.
 */
package renvitor;

import com.chaquo.python.PyCtorMarker;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.StaticProxy;

public class setText implements Runnable, StaticProxy {
    private PyObject _chaquopyDict;
    static {
        // Reading setText from the renvitor module at class load ties this class to its Python
        // definition before use.
        Python
            .getInstance()
            .getModule(
                "renvitor")
            .get("setText");
    }


    public setText() {
        PyObject _chaquopy_result = 
            PyObject._chaquopyCall(this,"__init__"
        );
        if (_chaquopy_result!=null) 
            _chaquopy_result.toJava(void.class);
    }





    /**
     * Any non-null result is converted to void, so the call matches its void Java signature.
     */
    public void run() {
        PyObject _chaquopy_result = 
            PyObject._chaquopyCall(this,"run"
        );
        if (_chaquopy_result!=null) 
            _chaquopy_result.toJava(void.class);
    }

    public setText(PyCtorMarker _chaquopy_marker) {}

    public PyObject _chaquopyGetDict() { return _chaquopyDict; }
    public void _chaquopySetDict(PyObject dict) { _chaquopyDict = dict; }
}
