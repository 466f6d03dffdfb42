/*
 * Wraps an activity, or an instance built from a given class, in a java.lang.reflect.Proxy whose
 * handler checks methods marked with ActivityLife against the host activity's state. Both init
 * methods first scan the public methods for the annotation and return null when none has it, so
 * callers must handle a null result. The activity variant forwards every call to the activity and
 * skips marked ones once the activity is finishing or destroyed. The class variant passes the
 * given class as the interface list to Proxy.getProxyClass and creates the instance through the
 * proxy's handler constructor. When one of the caught reflection exceptions is thrown, it logs the
 * error and returns null.
 */
package pe.selriza.app.util.annotation;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ActivityLifeBuild {

    /**
     * Returns null when none of the activity's public methods, inherited ones included, carries
     * ActivityLife. The proxy implements the interfaces the activity's class declares, so a caller
     * uses it as one of them.
     */
    public static Object init(final Activity origin) {
        Method[] methods = origin.getClass().getMethods();
        List<Method> toProxyMethods = new ArrayList<Method>();
        for (Method method : methods) {
            if (method.getAnnotation(ActivityLife.class) != null) {
                toProxyMethods.add(method);
            }
        }
        if (toProxyMethods.isEmpty()) {
            return null;
        }

        // Only interfaces declared directly by the activity's own class are used; interfaces
        // declared by its superclasses are not part of the proxy.
        return Proxy.newProxyInstance(origin.getClassLoader(), origin.getClass().getInterfaces(),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                        Log.i("Proxy", "Proxy invoke");
                        // Annotated calls run only while the activity is neither finishing nor
                        // destroyed; otherwise they return null without running. The annotation
                        // is read from the activity's own method, where init looks for it.
                        if (origin.getClass().getMethod(method.getName(), method.getParameterTypes()).getAnnotation(ActivityLife.class) != null) {
                            if (!origin.isFinishing() && !origin.isDestroyed()) {
                                // For a method with no parameters args may be null, and
                                // Method.invoke accepts null as an empty argument list.
                                return method.invoke(origin, args);
                            }
                            return null;
                        }
                        // Methods without the annotation are forwarded whatever state the activity
                        // is in.
                        return method.invoke(origin, args);
                    }

                });
    }

    /**
     * Returns null without building anything when no public method of the class carries
     * ActivityLife.
     */
    public static Fragment init(Class<?> origin) {
        Fragment fragment = null;
        Log.i("proxy", "fragment == origin");
        Method[] methods = origin.getMethods();
        List<Method> toProxyMethods = new ArrayList<Method>();
        for (Method method : methods) {
            if (method.getAnnotation(ActivityLife.class) != null) {
                toProxyMethods.add(method);
            }
        }

        if (toProxyMethods.isEmpty()) {
            return null;
        }

        // This handler reads the annotation from the method object it receives and takes the
        // activity to check from the proxy instance itself.
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                Log.i("Proxy", "Proxy invoke");
                Fragment fragment1 = (Fragment) proxy;
                if (method.getAnnotation(ActivityLife.class) != null) {
                    if (!fragment1.getActivity().isFinishing() && !fragment1.getActivity().isDestroyed()) {
                        return method.invoke(this, args);
                    }
                    return null;
                }
                return method.invoke(this, args);
            }

        };

        Log.i("proxy", "fragment == pre");
        try {
            // Proxy.getProxyClass expects interfaces, so origin is passed as the single interface;
            // a class that is not an interface raises IllegalArgumentException, which is caught
            // below.
            Class<?> proxyClass = Proxy.getProxyClass(origin.getClassLoader(), origin);
            // Every proxy class has a public constructor that takes an InvocationHandler, which is
            // how the handler is attached to the new instance.
            Constructor<?> constructor = proxyClass.getConstructor(InvocationHandler.class);
            fragment = (Fragment) constructor.newInstance(handler);
            if (fragment == null) {
                Log.i("proxy", "fragment == null");
            }
        } catch (InstantiationException e) {
            // Each caught reflection failure is printed and logged, and fragment stays null.
            e.printStackTrace();
            Log.i("proxy", "error == " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.i("proxy", "error == " + e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.i("proxy", "error == " + e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.i("proxy", "error == " + e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.i("proxy", "error == " + e.getLocalizedMessage());
        }
        return fragment;

    }
}
