/*
 * Hosts a CollectionsFragment under a title bar and chooses what it lists from the launching
 * intent. The TYPE extra, which defaults to ASK_DOCTOR, is passed to the fragment as its "mode"
 * argument. A non-empty TITLE extra replaces the title text, and the back button finishes the
 * activity.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.R;

public class IntrinsicActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TYPE = "type";
    public static final String TITLE = "title";

    /**
     * Values for the TYPE extra; each one is handed unchanged to the fragment as its mode.
     */
    public static final int ASK_DOCTOR = 10;  // 问医生
    public static final int CIRCLE = 11;  // 帖圈
    public static final int NEWS = 12;  // 快讯
    public static final int ARTICLE = 13; // 推文

    private TextView titles;
    private int currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intrinsic);

        findViewById(R.id.back_intrinsic).setOnClickListener(this);

        titles = (TextView) findViewById(R.id.title_intrinsic);
        // Must follow the lookup of titles above, because getExtras writes the title into that
        // view.
        getExtras();

        CollectionsFragment fragment = new CollectionsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("mode", this.currentType);
        fragment.setArguments(bundle);

        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // on a fresh start keeps a second copy out of layout_collect. In that case the fragment
        // built above is not used.
        if (savedInstanceState == null)
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_collect, fragment)
                .commit();
    }


    /**
     * 获取intent值--启动类型--显示标题
     */
    private void getExtras() {
        Intent intent = getIntent();
        currentType = intent.getIntExtra(TYPE, ASK_DOCTOR);
        String title = intent.getStringExtra(TITLE);

        if (!TextUtils.isEmpty(title))
            titles.setText(title);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_intrinsic) {
            finish();
        }
    }
}
