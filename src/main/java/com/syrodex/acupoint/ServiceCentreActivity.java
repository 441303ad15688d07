/*
 * Hosts a MainServiceCentrePage as its whole content under a titled screen with a back button. It
 * forwards the start, resume, stop and destroy callbacks to that page, each after the activity's
 * own super call.
 */
package com.syrodex.acupoint;

import android.os.Bundle;
import android.view.View;

import com.welnenix.yangsheng.activity.MainServiceCentrePage;

public class ServiceCentreActivity extends BaseActivity {
    private MainServiceCentrePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackVisibility(View.VISIBLE);
        setTitle(getString(R.string.service_center_tips_text));
        // The page must exist before onStart, which forwards to it.
        page = new MainServiceCentrePage(this);
        setContentView(page);
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        page.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }
}
