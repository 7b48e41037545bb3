/*
 * Stand-in for Google Play services behind com.google.android.gms.maps.GoogleMap; it is not a
 * map and draws nothing. A real GoogleMap needs Google Play services on a device, so the README
 * example and the tests build one on this recording delegate instead: `map` records the options
 * of every marker, polyline, polygon and circle added to it, in order, and each shape it hands
 * back starts with the properties of its options and keeps what is set on it later
 * (setVisible, setFillColor, ...). Other calls do nothing and answer 0, false or null.
 */

package standin.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingMap implements InvocationHandler {
    /**
     * The options of each shape added (MarkerOptions, PolylineOptions, ...), in order.
     */
    public final List<Object> added = new ArrayList<>();
    public final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, this));

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().startsWith("add") && args != null && args.length == 1) {
            added.add(args[0]);
            return proxy(method.getReturnType(), new Shape(args[0], String.valueOf(added.size())));
        }
        return answer(method, proxy, args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object answer(Method method, Object proxy, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return args.length == 1 && proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "RecordingMap delegate";
        }
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    private static String property(String getter) {
        return getter.startsWith("get") ? getter.substring(3) : getter.startsWith("is") ? getter.substring(2) : null;
    }

    /**
     * The delegate of one added shape: its properties by name (FillColor, Points, Visible, ...).
     */
    private static class Shape implements InvocationHandler {
        private final Map<String, Object> properties = new HashMap<>();

        Shape(Object options, String id) {
            for (Method getter : options.getClass().getMethods()) {
                String name = property(getter.getName());
                if (name != null && getter.getParameterCount() == 0 && !Modifier.isStatic(getter.getModifiers())
                        && getter.getDeclaringClass() == options.getClass()) {
                    try {
                        properties.put(name, getter.invoke(options));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            properties.put("Id", id);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length == 1) {
                properties.put(name.substring(3), args[0]);
                return null;
            }
            String property = property(name);
            if (property != null && args == null && properties.containsKey(property))
                return properties.get(property);
            return answer(method, proxy, args);
        }
    }
}
