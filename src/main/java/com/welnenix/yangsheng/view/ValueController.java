/*
 * A counter widget: a minus view, a plus view and a text view showing an integer. Clicks on minus
 * or plus move currValue by stepValue and clamp it to the inclusive range minValue..maxValue. The
 * listener is told only when a click actually changes the value. setCurrValue sets the value
 * directly, ignores out-of-range input and does not call the listener.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public class ValueController extends RelativeLayout implements View.OnClickListener {
    private View mSubController;
    private View mAddController;
    private TextView mValueView;
    /**
     * Defaults are min 1, max Integer.MAX_VALUE, step 1 and current 1; init does not write the
     * text view, so it shows the layout's text until setCurrValue or a click.
     */
    private int maxValue = Integer.MAX_VALUE;
    private int minValue = 1;
    private int stepValue = 1;
    private int currValue = 1;
    private OnValueChangeListener mValueChangeListener;

    public ValueController(Context context) {
        super(context);
        init();
    }

    public ValueController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValueController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shop_controller, null);
        mSubController = rootView.findViewById(R.id.sub_controller);
        mAddController =  rootView.findViewById(R.id.add_controller);
        mValueView = (TextView) rootView.findViewById(R.id.value_view);

        mSubController.setOnClickListener(this);
        mAddController.setOnClickListener(this);

        addView(rootView);
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Changing a bound does not move currValue: with currValue 5 and max set to 3, it stays 5
     * until a plus click gives min(6, 3) = 3.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setCurrValue(int value) {
        // Out-of-range values return without any change, and the text view is left as it was.
        if (value < minValue || value > maxValue) {
            return;
        }
        currValue = value;
        mValueView.setText(String.valueOf(value));

    }

    public int getCurrValue() {
        return currValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mValueChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // oldValue lets no-op clicks be detected: at 1 with min 1 and step 1, minus gives max(0,
        // 1) = 1, so neither the text nor the listener is touched.
        int oldValue = currValue;
        int vid = v.getId();
        if (vid == R.id.sub_controller) {
            currValue -= stepValue;
            // Example: current 2, step 5, min 1 gives -3, which is clamped to 1.
            currValue = Math.max(currValue, minValue);
        } else if (vid == R.id.add_controller) {
            currValue += stepValue;
            currValue = Math.min(currValue, maxValue);
        }
        if (oldValue != currValue) {
            mValueView.setText(String.valueOf(currValue));
            if (mValueChangeListener != null) {
                mValueChangeListener.onValueChanged(this, currValue, oldValue);
            }
        }
    }

    public interface OnValueChangeListener {
        public void onValueChanged(View controller, int newValue, int oldValue);
    }
}
