// Stand-in for Chaquopy's com.chaquo.python.Python (Python runtime embedded in the app): it runs the app's
// Python modules (src/main/python, on the class path) for real in Jython, and gives them Chaquopy's
// Python-side names static_proxy, Override and jvoid in the java package.
package com.chaquo.python;

import java.lang.reflect.Constructor;
import java.util.Properties;

import org.python.core.CompileMode;
import org.python.core.CompilerFlags;
import org.python.core.Py;
import org.python.core.PyJavaType;
import org.python.core.PyStringMap;
import org.python.core.PySystemState;
import org.python.core.adapter.PyObjectAdapter;
import org.python.core.imp;

public class Python {
    /** What Python.start is given; AndroidPlatform is the app's. */
    public static class Platform {}

    // Chaquopy's Python-side names, defined once at start. A static_proxy class's Python half makes its
    // Java half (the generated class <module>.<class name>) through the PyCtorMarker constructor, and
    // hands that Java half to Java wherever one is wanted (__tojava__).
    private static final String PRELUDE = String.join("\n",
        "import java",
        "from java.lang import Void",
        "from com.chaquo.python import Python as _Python",
        "from org.python.core import Py as _Py",
        "def static_proxy(extends=None, *implements, **options):",
        "    class StaticProxy(object):",
        "        def __new__(cls, *args, **kwargs):",
        "            self = object.__new__(cls)",
        "            self._chaquopy_j = _Python._chaquopyLink(cls.__module__ + '.' + cls.__name__, self)",
        "            return self",
        "        def __tojava__(self, c):",
        "            j = self.__dict__.get('_chaquopy_j')",
        "            if j is not None and c.isInstance(j):",
        "                return j",
        "            return _Py.NoConversion",
        "    return StaticProxy",
        "def _adopt(cls, j):",
        "    self = object.__new__(cls)",
        "    self._chaquopy_j = j",
        "    return self",
        "def Override(return_type, arg_types, **options):",
        "    return lambda f: f",
        "java.__dict__['static_proxy'] = static_proxy",
        "java.__dict__['Override'] = Override",
        "java.__dict__['jvoid'] = Void.TYPE",
        "");

    private static Python instance;
    private static org.python.core.PyObject prelude;

    private Python() {}

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    /** Starts Jython once; a later call (a new Application, ViewerApplication's else branch) keeps it. */
    public static synchronized void start(Platform platform) {
        if (instance != null) {
            return;
        }
        Properties props = new Properties();
        props.setProperty("python.import.site", "false");
        // With the package scan on, "renvitor" would import the Java package instead of renvitor.py.
        props.setProperty("python.cachedir.skip", "true");
        PySystemState.initialize(System.getProperties(), props, new String[] {""},
                Python.class.getClassLoader());
        org.python.core.PyObject classpath = Py.newString("__pyclasspath__/");
        PySystemState sys = Py.getSystemState();
        while (sys.path.__contains__(classpath)) {
            sys.path.remove(classpath);
        }
        sys.path.insert(0, classpath);
        // A linked Java half handed to Python becomes its Python half again.
        Py.getAdapter().addPreClass(new PyObjectAdapter() {
            public boolean canAdapt(Object o) {
                return o instanceof StaticProxy && ((StaticProxy) o)._chaquopyGetDict() != null;
            }

            public org.python.core.PyObject adapt(Object o) {
                return ((StaticProxy) o)._chaquopyGetDict().obj;
            }
        });
        PyStringMap globals = new PyStringMap();
        globals.__setitem__("__name__", Py.newString("_chaquopy"));
        Py.exec(Py.compile_flags(PRELUDE, "<chaquopy>", CompileMode.exec, new CompilerFlags()), globals, globals);
        prelude = globals;
        instance = new Python();
    }

    public static synchronized Python getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Python is not started");
        }
        return instance;
    }

    public PyObject getModule(String name) {
        return new PyObject(imp.importName(name.intern(), true));
    }

    /** Called by a static_proxy's Python half: makes and links its Java half. */
    public static org.python.core.PyObject _chaquopyLink(String className, org.python.core.PyObject self)
            throws ReflectiveOperationException {
        Class<?> cls = Class.forName(className, true, Python.class.getClassLoader());
        Constructor<?> ctor = cls.getConstructor(PyCtorMarker.class);
        StaticProxy j = (StaticProxy) ctor.newInstance(new PyCtorMarker());
        j._chaquopySetDict(new PyObject(self));
        return PyJavaType.wrapJavaObject(j);
    }

    /** A Java half made by Java code gets a Python half of its class, not yet initialised. */
    static PyObject adopt(StaticProxy j) {
        Class<?> cls = j.getClass();
        org.python.core.PyObject pyClass = getInstance().getModule(cls.getPackage().getName())
                .obj.__getattr__(cls.getSimpleName());
        org.python.core.PyObject self = prelude.__finditem__("_adopt")
                .__call__(pyClass, PyJavaType.wrapJavaObject(j));
        PyObject dict = new PyObject(self);
        j._chaquopySetDict(dict);
        return dict;
    }
}
