/*
 * Displays one tongue diagnosis report: the user's avatar, nickname and report time above two
 * tabbed fragments, diagnosis results and a care plan, which share one container and are switched
 * by showing and hiding. The report arrives as a TongueBean in the launching intent; onCreate must
 * read it before adding the fragments, since their arguments are built from it. A bean with a
 * classify list is a preliminary result whose next button opens ChoseFeatureActivity; the chosen
 * features come back in onActivityResult, refresh the results fragment and switch the screen to
 * its final-report look, which a bean without a classify list gets at once.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.fragment.DiagnoseResultsFragment;
import com.syrodex.acupoint.fragment.TakeCarePlanFragment;
import com.syrodex.acupoint.util.LocationUtils;
import com.syrodex.acupoint.util.ShareUrls;
import com.welnenix.common.cons.ShareFrom;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.util.UserItem;

import java.util.Date;

public class TongueReportActivity extends TongueStatisticsActivity {
    /**
     * Request code that ties the ChoseFeatureActivity result back to this screen.
     */
    private final int REQUEST_FURTHER_TONGUE = 101;

    private FrameLayout frameContainerLayout;
    private ImageView avatar;
    private TextView nickname;
    private TextView timestamp;

    /**
     * Created eagerly but swapped for the restored instances after recreation, see
     * addFragmentToContainer.
     */
    private DiagnoseResultsFragment resultsFragment = new DiagnoseResultsFragment();
    private TakeCarePlanFragment takeCarePlanFragment = new TakeCarePlanFragment();
    private String ip;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            resetRadioStyle(group, checkedId);
            switchRadio(checkedId);
        }
    };
    private RadioGroup radioGroup;
    /**
     * Overwritten in getTongueData with the intent extra, which may be null, so readers check for
     * null.
     */
    private TongueBean data = new TongueBean();

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(),
                    AcupointShareActivity.class);
            ShareItem shareItem = new ShareItem();
            // The share item carries only the icon thumbnail; content, link and title are empty,
            // and share_from marks the share as coming from the tongue feature.
            shareItem.setContent("");
            shareItem.setLinkUrl("");
            shareItem.setThumbUrl(ShareUrls.iconUrl);
            shareItem.setTitle("");
            intent.putExtra("object_data", shareItem);
            intent.putExtra("shared_app", true);
            intent.putExtra("share_from", ShareFrom.TONGUE);
            startActivity(intent);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing without a report to pass on.
            if (data != null) {
                choseFeatureAction();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTongueData();

        setToolbarTitle(R.string.tongue_discern);

        addFragmentToContainer();

        initView();

        addRightImage(R.drawable.tongue_share, listener);

    }

    private void addFragmentToContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores both fragments under these
        // tags; reusing them keeps the container from holding two copies of each and skips
        // resetting arguments the restored fragments already have.
        Fragment restoredResults = fragmentManager.findFragmentByTag("tongue_report_results");
        Fragment restoredPlan = fragmentManager.findFragmentByTag("tongue_report_care_plan");
        if (restoredResults instanceof DiagnoseResultsFragment && restoredPlan instanceof TakeCarePlanFragment) {
            resultsFragment = (DiagnoseResultsFragment) restoredResults;
            takeCarePlanFragment = (TakeCarePlanFragment) restoredPlan;
            return;
        }
        setArgumentsWithResultReport();
        setArgumentsWithTakeCarePlan();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_container_report, resultsFragment, "tongue_report_results");
        // Both fragments stay attached and only visibility changes, so each keeps its state when
        // the user switches tabs; the care plan starts hidden.
        transaction.add(R.id.layout_container_report, takeCarePlanFragment, "tongue_report_care_plan").hide(takeCarePlanFragment);
        transaction.commit();
    }

    private void controlFragment(boolean isShowResultsFrag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(isShowResultsFrag ? resultsFragment : takeCarePlanFragment);
        transaction.hide(isShowResultsFrag ? takeCarePlanFragment : resultsFragment);
        transaction.commit();
    }

    private void setArgumentsWithResultReport() {
        Bundle args = new Bundle();
        // The results fragment receives the whole search data, while the care plan receives only
        // its vice_visceral value as a keyword.
        args.putSerializable("show_data", data != null ? data.getSearch_data() : null);
        resultsFragment.setArguments(args);
    }

    private void setArgumentsWithTakeCarePlan() {
        Bundle args = new Bundle();
        args.putString("request_keyword", data != null && data.getSearch_data() != null
                ? data.getSearch_data().getVice_visceral() : null);
        takeCarePlanFragment.setArguments(args);
    }

    private void getTongueData() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (TongueBean) intent.getSerializableExtra("data");
            ip = intent.getStringExtra("ip");
            Log.i("TAG", "getTongueData: ip=" + ip);
            // The ip extra may be absent; its value goes to LocationUtils unchanged.
            LocationUtils.getLocationByIP(ip);
        }
    }

    private void initView() {
        avatar = findViewById(R.id.iv_head_report);
        nickname = findViewById(R.id.tv_nickname_report);
        timestamp = findViewById(R.id.tv_create_report);
        frameContainerLayout = findViewById(R.id.layout_container_report);

        radioGroup = findViewById(R.id.group_tongue_report);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        findViewById(R.id.tv_next_report).setOnClickListener(clickListener);

        // Checking the first radio child fires checkedChangeListener, which styles the group and
        // shows the fragment for that button, so the listener must be set before this line.
        radioGroup.check(radioGroup.getChildAt(0).getId());

        setUserInfo();

        if (data != null) {
            // A null classify list means the report is already final, so the next step is hidden
            // at once; otherwise the preliminary-result statistic is sent.
            if (data.getClassify_list() == null) {
                doSomeChangeForFurther();
            } else {
                doStatisticPreliminary();
            }
        }
    }

    private void setUserInfo() {
        UserItem userInfo = MyApp.getUserInfo();
        // The default head icon serves as both placeholder and error image.
        GlideManager.loaderCircle(getContext(), userInfo.getHeadIconUrl(), R.drawable.icon_login_default_head, R.drawable.icon_login_default_head, avatar);
        nickname.setText(userInfo.getNickname());

        setTimestamp();
    }

    private void switchRadio(int checkedId) {
        // Ids other than the two tab buttons leave the fragments as they are.
        if (checkedId == R.id.rb_diagnose_result) {
            controlFragment(true);
        } else if (checkedId == R.id.rb_take_care) {
            controlFragment(false);
        }
    }

    private void replace(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container_report, fragment);
        transaction.commit();
    }

    private void resetRadioStyle(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        // Every button gets 16sp text. The group background is set on each pass, so the last child
        // decides it: with two buttons, checking the second gives tongue_right and checking the
        // first gives tongue_left.
        for (int i = 0; i < count; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getId() == checkedId) {
                button.setTextSize(16);
                group.setBackgroundResource(R.drawable.tongue_right);
            } else {
                button.setTextSize(16);
                group.setBackgroundResource(R.drawable.tongue_left);
            }
        }
    }

    private void setTimestamp() {
        String createTime = null;
        if (data != null) {
            if (data.getSearch_data() != null) {
                String create_time = data.getSearch_data().getCreateTime();
                if (create_time != null) {
                    // Keeps the first 16 characters, which for a yyyy-MM-dd HH:mm:ss string is the
                    // date through the minutes, matching the fallback format below; a string
                    // shorter than 16 characters makes substring throw
                    // StringIndexOutOfBoundsException.
                    createTime = create_time.substring(0, 16);
                }
            }
        }

        if (TextUtils.isEmpty(createTime)) {
            // Without a stored create time the current time is shown.
            createTime = DateUtils.date2str(new Date(), "yyyy-MM-dd HH:mm");
        }

        timestamp.setText(createTime);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tongue_report;
    }

    private void choseFeatureAction() {
        Intent intent = new Intent(getContext(), ChoseFeatureActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, REQUEST_FURTHER_TONGUE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result's data extra is a SearchDataBean, not a TongueBean; the parameter named data
        // hides the field of the same name in this method.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FURTHER_TONGUE) {
            if (data != null && resultsFragment != null) {
                TongueBean.SearchDataBean searchData = (TongueBean.SearchDataBean) data.getSerializableExtra("data");
                if (searchData != null) {
                    resultsFragment.refresh(searchData);
                    doSomeChangeForFurther();
                    doStatisticFinal();
                }
            }
        }
    }

    private void doStatisticFinal() {
        UMengUtils.doTongueStatistic("aitongue_nextstep");
    }

    private void doStatisticPreliminary() {
        UMengUtils.doTongueStatistic("aItongue_preliminary");
    }

    private void hideBottomLayout() {
        View view = findViewById(R.id.view_place_hold);
        // The placeholder's parent must be a ConstraintLayout for this cast to hold.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.height = dp2px(30);
        view.setLayoutParams(params);

        findViewById(R.id.tv_next_report).setVisibility(View.GONE);
    }

    /**
     * Switches to the final-report look: next step hidden, result-tab label and toolbar title
     * changed. It is called from initView and after features are chosen, and repeating it gives
     * the same result because each step sets fixed values.
     */
    public void doSomeChangeForFurther() {
        hideBottomLayout();

        RadioButton radioButton = findViewById(R.id.rb_diagnose_result);
        radioButton.setText(getString(R.string.tongue_report_result));

        setToolbarTitle(getString(R.string.tongue_report));
    }
}
