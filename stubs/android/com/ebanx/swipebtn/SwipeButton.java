// Stand-in for com.ebanx:swipe-button's SwipeButton (not served): a swipe-to-confirm bar with a label and a
// thumb. Dragging the thumb across most of the width, or a click, activates it and calls the
// OnActiveListener; toggleState() flips it back. Reads android:text from XML.
package com.ebanx.swipebtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeButton extends FrameLayout {
    /** Share of the track the thumb must cross to activate. */
    private static final float ACTIVATION_SHARE = 0.85f;

    public interface OnActiveListener {
        void onActive();
    }

    private final TextView label;
    private final View thumb;
    private final int touchSlop;
    private OnActiveListener onActiveListener;
    private boolean active;
    private boolean dragging;
    private float downX;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = (int) (8 * density);
        setClickable(true);
        setMinimumHeight((int) (48 * density));

        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        track.setCornerRadius(24 * density);
        if (getBackground() == null) {
            setBackground(track);
        }

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.rgb(0x6A, 0x3D, 0xE8));
        thumb = new View(context);
        thumb.setBackground(knob);
        int size = (int) (48 * density);
        addView(thumb, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                label.setText(text);
            }
        }
    }

    public void setOnActiveListener(OnActiveListener listener) {
        onActiveListener = listener;
    }

    public boolean isActive() {
        return active;
    }

    /** Flips between active (thumb at the end) and inactive (thumb at the start), without calling the listener. */
    public void toggleState() {
        setActiveState(!active);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getText() {
        return label.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        thumb.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || active) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    thumb.setTranslationX(Math.max(0f, Math.min(dx, track())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else if (thumb.getTranslationX() >= track() * ACTIVATION_SHARE) {
                    activate();
                } else {
                    thumb.animate().translationX(0f).setDuration(150).start();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                thumb.setTranslationX(0f);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A click counts as a completed swipe. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && !active) {
            activate();
            return true;
        }
        return handled;
    }

    private void activate() {
        setActiveState(true);
        if (onActiveListener != null) {
            onActiveListener.onActive();
        }
    }

    private void setActiveState(boolean active) {
        this.active = active;
        thumb.animate().cancel();
        thumb.setTranslationX(active ? track() : 0f);
    }

    private float track() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getLayoutParams().width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thumb.setTranslationX(active ? track() : 0f);
    }
}
