// Stand-in for React Native's ViewManager: creates its views and applies props through its @ReactProp
// setters, converting each value to the setter's parameter type (null gives the annotation's default).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    T createView(int tag, ThemedReactContext reactContext, ReadableMap props) {
        // Unlike React Native, calls no addEventEmitters on the new view.
        T view = createViewInstance(reactContext);
        view.setId(tag);
        updateProperties(view, props);
        return view;
    }

    void updateProperties(T view, ReadableMap props) {
        Map<String, Object> values = props.toHashMap();
        // Reflects over every public method on each update, skips @ReactPropGroup setters and
        // calls no onAfterUpdateTransaction afterwards, unlike React Native.
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !values.containsKey(prop.name())) {
                continue;
            }
            Object value = values.get(prop.name());
            Class<?> type = method.getParameterTypes()[1];
            if (type == boolean.class) {
                value = value == null ? prop.defaultBoolean() : value;
            } else if (type == int.class) {
                value = value == null ? prop.defaultInt() : ((Double) value).intValue();
            } else if (type == Integer.class) {
                value = value == null ? null : ((Double) value).intValue();
            } else if (type == float.class) {
                value = value == null ? prop.defaultFloat() : ((Double) value).floatValue();
            } else if (type == double.class) {
                value = value == null ? prop.defaultDouble() : value;
            } else if (type == ReadableArray.class) {
                value = props.getArray(prop.name());
            } else if (type == ReadableMap.class) {
                value = props.getMap(prop.name());
            }
            try {
                method.setAccessible(true);
                method.invoke(this, view, value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Error while updating prop " + prop.name(), e);
            }
        }
    }
}
