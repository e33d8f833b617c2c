/*
 * A keypad that checks typed digits against an expected pin. setPinCode builds one dot per
 * character. Each digit press appends to the entry and refreshes the dots. When the entry reaches
 * the code's length it is compared, cleared and reported. Every callback is skipped while no
 * listener is set.
 */
package com.ob.pinlockviewapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A keypad with a row of dots: each digit fills the next dot, and once as many digits as the pin
 * code has are in, the listener learns whether they match and the entry clears.
 */
public class PinLockView extends LinearLayout {
    /**
     * The array index is the digit typed, so imageButton10 types "0" and imageButton1 to
     * imageButton9 type 1 to 9.
     */
    private static final int[] DIGIT_BUTTONS = {R.id.imageButton10, R.id.imageButton1,
            R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
            R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9};

    private final LinearLayout mDots;
    private final StringBuilder mEntered = new StringBuilder();
    /**
     * Stays empty until setPinCode runs, so the length guard in onDigit drops every digit press.
     */
    private String mPinCode = "";
    private PinLockListener mListener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_pin_lock, this, true);
        mDots = findViewById(R.id.linearLayout2);
        for (int digit = 0; digit < DIGIT_BUTTONS.length; digit++) {
            final String key = String.valueOf(digit);
            findViewById(DIGIT_BUTTONS[digit]).setOnClickListener(v -> onDigit(key));
        }
        findViewById(R.id.imageButton11).setOnClickListener(v -> onDelete());
    }

    public void setPinCode(String pinCode) {
        // A null code becomes empty, which gives no dots and a keypad that ignores digits.
        mPinCode = pinCode == null ? "" : pinCode;
        // Drops a partial entry so it is never compared against the new code.
        mEntered.setLength(0);
        mDots.removeAllViews();
        for (int i = 0; i < mPinCode.length(); i++) {
            mDots.addView(new ImageView(getContext()));
        }
        showDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        mListener = listener;
    }

    private void onDigit(String digit) {
        if (mEntered.length() >= mPinCode.length()) {
            return;
        }
        mEntered.append(digit);
        showDots();
        if (mListener != null) {
            // Fires for every accepted digit, the last one included, before onPinComplete.
            mListener.onPinEnter();
        }
        if (mEntered.length() == mPinCode.length()) {
            boolean success = mPinCode.contentEquals(mEntered);
            // Cleared before the listener runs, so the dots show empty and the next press starts a
            // new entry; onPinEmpty is not called on this path.
            mEntered.setLength(0);
            showDots();
            if (mListener != null) {
                mListener.onPinComplete(success);
            }
        }
    }

    private void onDelete() {
        if (mEntered.length() == 0) {
            return;
        }
        mEntered.deleteCharAt(mEntered.length() - 1);
        showDots();
        if (mListener != null) {
            mListener.onPinDelete();
            // Only a delete that empties the entry reports onPinEmpty.
            if (mEntered.length() == 0) {
                mListener.onPinEmpty();
            }
        }
    }

    private void showDots() {
        // Dot i is filled while i is below the entry length; two digits of "1234" fill dots 0 and
        // 1.
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(
                    i < mEntered.length() ? R.drawable.ic_dot_fill : R.drawable.ic_dot_empty);
        }
    }
}
