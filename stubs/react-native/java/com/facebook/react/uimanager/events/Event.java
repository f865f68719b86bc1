// Stand-in for React Native's Event: an event aimed at one view.
package com.facebook.react.uimanager.events;

/**
 * Has no timestamp, canCoalesce or coalesce, which React Native's Event provides.
 */
public abstract class Event<T extends Event> {
    private int mViewTag;

    protected Event() {
    }

    protected void init(int viewTag) {
        mViewTag = viewTag;
    }

    public final int getViewTag() {
        return mViewTag;
    }

    public short getCoalescingKey() {
        return 0;
    }

    public void onDispose() {
    }

    public abstract String getEventName();

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
