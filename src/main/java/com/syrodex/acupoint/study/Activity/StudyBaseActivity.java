/*
 * Reports each resume and pause of study screens, such as the special review screen, to
 * JDFStatService right after the framework call.
 */
package com.syrodex.acupoint.study.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.util.JDFStatService;

public class StudyBaseActivity extends FragmentActivity {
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
