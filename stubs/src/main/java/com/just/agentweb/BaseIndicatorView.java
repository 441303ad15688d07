// Stand-in for AgentWeb's BaseIndicatorView, written from the app's calls: the page-load
// indicator the app draws itself. AgentWeb shows it while a page loads and hides it after.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show();

    public abstract void hide();

    /** How the indicator is placed over the web page. */
    public abstract LayoutParams offerLayoutParams();
}
