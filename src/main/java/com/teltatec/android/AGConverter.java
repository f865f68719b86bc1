/*
 * Converts rectangles between TeltaTec's x/y/width/height Rect and Android's edge-based Rect and
 * RectF by reflection. A static map pairs each target class with a converter class. toRect looks
 * up the converter for the requested type, picks the constructor whose parameter type is the
 * source object's exact runtime class, and returns the converted value. toRectList applies toRect
 * to each element.
 */
package com.teltatec.android;

import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between three rectangle types. The Rect used by TeltaTec holds x, y, width and height;
 * Android's RectF and Rect hold left, top, right and bottom.
 */
public class AGConverter {
    private static final String TAG = "AGConverter";
    /**
     * Keyed by target type and filled once in the static block below, so adding a target type
     * needs both a converter class and an entry there.
     */
    private static Map<Class<?>, Class<?>> converterMap = new HashMap<>();

    private interface Converter<T> {
        T value();
    }

    private final static class RectConverter implements Converter<Rect> {
        final private Rect mRect;

        public RectConverter(Rect rect) {
            mRect = rect;
        }

        public RectConverter(RectF rect) {
            // Width and height are computed as float differences before truncating, e.g.
            // RectF(10.7, 20.2, 110.9, 70.5) gives Rect(10, 20, 100, 50).
            mRect = new Rect((int) rect.left, (int) rect.top, (int) (rect.right - rect.left), (int) (rect.bottom - rect.top));
        }

        public RectConverter(android.graphics.Rect rect) {
            mRect = new Rect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        }

        @Override
        public Rect value() {
            return mRect;
        }
    }

    private final static class RectFConverter implements Converter<RectF> {
        final private RectF mRect;

        public RectFConverter(RectF rect) {
            mRect = rect;
        }

        public RectFConverter(Rect rect) {
            mRect = new RectF();
            mRect.left = rect.getX();
            mRect.top = rect.getY();
            mRect.right = rect.getX() + rect.getWidth();
            mRect.bottom = rect.getY() + rect.getHeight();
        }

        public RectFConverter(android.graphics.Rect rect) {
            mRect = new RectF();
            mRect.left = rect.left;
            mRect.top = rect.top;
            mRect.right = rect.right;
            mRect.bottom = rect.bottom;
        }

        @Override
        public RectF value() {
            return mRect;
        }
    }

    private final static class GraphicRectConverter implements Converter<android.graphics.Rect> {
        final private android.graphics.Rect mRect;

        public GraphicRectConverter(android.graphics.Rect rect) {
            mRect = rect;
        }

        public GraphicRectConverter(Rect rect) {
            mRect = new android.graphics.Rect();
            mRect.left = rect.getX();
            mRect.top = rect.getY();
            mRect.right = rect.getX() + rect.getWidth();
            mRect.bottom = rect.getY() + rect.getHeight();
        }

        public GraphicRectConverter(RectF rect) {
            mRect = new android.graphics.Rect();
            // Each edge is truncated toward zero on its own, so RectF(10.7, 20.2, 110.9, 70.5)
            // becomes Rect(10, 20, 110, 70).
            mRect.left = (int)rect.left;
            mRect.top = (int)rect.top;
            mRect.right = (int)rect.right;
            mRect.bottom = (int)rect.bottom;
        }

        @Override
        public android.graphics.Rect value() {
            return mRect;
        }
    }

    static {
        converterMap.put(RectF.class, RectFConverter.class);
        converterMap.put(Rect.class, RectConverter.class);
        converterMap.put(android.graphics.Rect.class, GraphicRectConverter.class);
    }

    static public <From, To> To toRect(From rect, Class<To> clz) {
        try {
            // getConstructor needs an exact parameter type, so a subclass of a supported rect
            // finds no constructor; that, an unmapped target class or a null rect throws, and the
            // catch logs and returns null.
            Converter<To> converter = (Converter<To>)converterMap.get(clz)
                    .getConstructor(rect.getClass()).newInstance(rect);
            return converter.value();
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    static public <From, To> ArrayList<To> toRectList(List<From> rectList, Class<To> clz) {
        try {
            ArrayList<To> rects = new ArrayList<>();
            for (From from : rectList) {
                // toRect catches its own failures, so a bad element adds null to the list instead
                // of stopping the loop; an empty input gives an empty list.
                rects.add(toRect(from, clz));
            }
            return rects;
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }
}
