// Stand-in for Chaquopy's com.chaquo.python.PyObject (Python runtime embedded in the app): a Java handle on
// a Jython object, with attribute lookup, method calls, conversion to Java and the static proxies' calls.
package com.chaquo.python;

import org.python.core.Py;

public class PyObject {
    final org.python.core.PyObject obj;

    PyObject(org.python.core.PyObject obj) {
        this.obj = obj;
    }

    private static PyObject of(org.python.core.PyObject o) {
        return o == null || o == Py.None ? null : new PyObject(o);
    }

    private static org.python.core.PyObject[] args(Object[] args) {
        org.python.core.PyObject[] py = new org.python.core.PyObject[args.length];
        for (int i = 0; i < args.length; i++) {
            py[i] = args[i] instanceof PyObject ? ((PyObject) args[i]).obj : Py.java2py(args[i]);
        }
        return py;
    }

    /** The attribute, or null when there is none. */
    public PyObject get(String key) {
        return of(obj.__findattr__(key));
    }

    /** Calls the method; None comes back as null. */
    public PyObject callAttr(String key, Object... args) {
        return of(obj.invoke(key, args(args)));
    }

    @SuppressWarnings("unchecked")
    public <T> T toJava(Class<T> cls) {
        if (cls == void.class) {
            throw new ClassCastException("Cannot convert " + obj.getType().fastGetName() + " object to void");
        }
        Object o = obj.__tojava__(cls.isPrimitive() ? boxed(cls) : cls);
        if (o == Py.NoConversion) {
            throw new ClassCastException("Cannot convert " + obj.getType().fastGetName() + " object to "
                    + cls.getName());
        }
        return (T) o;
    }

    private static Class<?> boxed(Class<?> cls) {
        if (cls == boolean.class) return Boolean.class;
        if (cls == int.class) return Integer.class;
        if (cls == long.class) return Long.class;
        if (cls == double.class) return Double.class;
        if (cls == float.class) return Float.class;
        if (cls == short.class) return Short.class;
        if (cls == byte.class) return Byte.class;
        return Character.class;
    }

    /** A static proxy's Java method runs the method of the same name on its Python half. */
    public static PyObject _chaquopyCall(StaticProxy proxy, String method, Object... args) {
        PyObject self = proxy._chaquopyGetDict();
        if (self == null) {
            self = Python.adopt(proxy);
        }
        return of(self.obj.invoke(method, args(args)));
    }
}
