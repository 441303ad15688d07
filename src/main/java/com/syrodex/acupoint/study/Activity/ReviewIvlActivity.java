/*
 * Shows the interval screen and looks up its three buttons from the layout. The activity
 * implements View.OnClickListener, but none of the buttons is given a listener.
 */
package com.syrodex.acupoint.study.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syrodex.acupoint.R;

public class ReviewIvlActivity extends StudyBaseActivity implements View.OnClickListener{

    private Button jingtong;
    private Button easy;
    private Button difficult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivl);
        jingtong = findViewById(R.id.id_jingtong);
        easy = findViewById(R.id.id_easy);
        difficult = findViewById(R.id.id_diff);
    }

    @Override
    public void onClick(View v) {

    }
}
