package com.ob.pinlockviewapp;

/**
 * A public interface to notify actions of activity
 */
public interface PinLockListener {
    /**
     * Receives entry, completion, deletion and empty-state events from the pin view.
     */
    void onPinEnter();
    void onPinComplete(boolean success);
    void onPinDelete();
    void onPinEmpty();
}
