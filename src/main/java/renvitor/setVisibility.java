/*
 * Lets Java treat the Python class setVisibility from module renvitor as a Runnable, with its
 * constructor and run method only passing control to the Python methods of the same name.
 */
package renvitor;

import com.chaquo.python.PyCtorMarker;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.StaticProxy;

public class setVisibility implements Runnable, StaticProxy {
    private PyObject _chaquopyDict;
    static {
        // Importing the module at class load makes the Python class available before the first
        // instance is built.
        Python
            .getInstance()
            .getModule(
                "renvitor")
            .get("setVisibility");
    }


    public setVisibility() {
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

    public setVisibility(PyCtorMarker _chaquopy_marker) {}

    public PyObject _chaquopyGetDict() { return _chaquopyDict; }
    public void _chaquopySetDict(PyObject dict) { _chaquopyDict = dict; }
}
