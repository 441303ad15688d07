/*
 * Shows the review-finished screen, whose single image button closes the activity.
 */
package com.syrodex.acupoint.study.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.syrodex.acupoint.R;

public class ReviewAchieveActivity extends StudyBaseActivity {

    private ImageButton mImgRevAchieve;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_success);

        // finish returns the user to the screen that opened this one.
        mImgRevAchieve = findViewById(R.id.rev_btn);
        mImgRevAchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
