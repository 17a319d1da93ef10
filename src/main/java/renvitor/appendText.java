/*
 * Exposes the Python class appendText from module renvitor to Java as a Runnable. The constructor
 * forwards to the Python __init__ method, and run forwards to the Python run method, both on this
 * same object. The Python side keeps the instance attributes in the dictionary field.
 */
package renvitor;

import com.chaquo.python.PyCtorMarker;
import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.StaticProxy;

public class appendText implements Runnable, StaticProxy {
    /**
     * Python instance attributes live here, and are read and written only through the two
     * accessors at the end of the class.
     */
    private PyObject _chaquopyDict;
    static {
        // Importing renvitor and looking up appendText makes the Python class defined before any
        // instance is built.
        Python
            .getInstance()
            .getModule(
                "renvitor")
            .get("appendText");
    }


    public appendText() {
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

    public appendText(PyCtorMarker _chaquopy_marker) {}

    public PyObject _chaquopyGetDict() { return _chaquopyDict; }
    public void _chaquopySetDict(PyObject dict) { _chaquopyDict = dict; }
}
