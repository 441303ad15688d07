/*
 * Shows the splash layout for 640 ms, then starts NewMainActivity with a custom transition and
 * closes itself. The delayed Runnable is posted on a Handler created in onCreate, and onDestroy
 * removes it, so a splash destroyed before the delay ends does not launch the next screen.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.welnenix.yangsheng.R;

public class SplashActivity extends Activity {

    private Handler mEndAnimationHandler;
    private Runnable mEndAnimationRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mEndAnimationHandler = new Handler();
        mEndAnimationRunnable = new Runnable() {
            public void run() {
                startNextActivity();
                // Called right after startActivity, so the custom enter and exit animations apply
                // to this switch; finish then takes the splash off the back stack.
                overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);
                finish();
            }
        };
        mEndAnimationHandler.removeCallbacks(mEndAnimationRunnable);
        mEndAnimationHandler.postDelayed(mEndAnimationRunnable, 640);

    }
    
    private void startNextActivity() {
        Intent intent = new Intent(this, com.syrodex.acupoint.NewMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        mEndAnimationHandler.removeCallbacks(mEndAnimationRunnable);
        super.onDestroy();
    }
}
