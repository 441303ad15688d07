/*
 * Reports each resume and pause of every subclass screen to JDFStatService, after the base class
 * has handled it.
 */
package com.syrodex.acupoint;

import com.welnenix.common.base.BaseCompatActivity;
import com.welnenix.yangsheng.util.JDFStatService;

public abstract class TongueStatisticsActivity extends BaseCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        JDFStatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDFStatService.onPause(this);
    }
}
