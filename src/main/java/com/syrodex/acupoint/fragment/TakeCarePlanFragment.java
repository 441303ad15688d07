/*
 * Shows care-plan suggestions fetched for a keyword, grouped into headed rows of clickable tags,
 * and opens a detail dialog when a tag is tapped. The first request uses the keyword from the
 * fragment arguments, and a broadcast carrying a new keyword triggers a second, symptom-based
 * request; both store the list in data and rebuild the rows. A tag tap marks that tag selected,
 * shows the loading bar, fetches the detail for that tag and opens a RecuperateDialog. The dialog
 * gets an index that indexOf looks up in data, so data must hold the list the tags were built
 * from.
 */
package com.syrodex.acupoint.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.syrodex.acupoint.BaseTongueFragment;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.SchemeBean;
import com.syrodex.acupoint.bean.SchemeDetailBean;
import com.syrodex.acupoint.service.TongueApiService;
import com.syrodex.acupoint.view.RecuperateDialog;
import com.syrodex.acupoint.view.TongueLoadingBar;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.view.TagListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeCarePlanFragment extends BaseTongueFragment {

    private String[] titles = {"荤方:", "蔬方:", "饮品:", "药方:"};
    /**
     * Row icons are chosen by row position, so only the first four rows get an icon.
     */
    private int[] mIcons = new int[]{R.drawable.tongue_meat, R.drawable.tongue_vegetables, R.drawable.tongue_drinks, R.drawable.tongue_prescript};
    private LinearLayout containerLayout;
    /**
     * Shared by every tag list in the fragment, so only one tag across all rows stays selected at
     * a time.
     */
    private View lastTag;
    private Context context;
    private RecuperateDialog dialog;
    private String keyword;
    /**
     * Handles the tag-click broadcast registered in registerReceiver and reloads the rows for the
     * keyword it carries, through the symptom endpoint.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String keyword = intent.getStringExtra("request_keyword");
            requestWithFurtherVisceral(keyword);
        }
    };
    private TongueLoadingBar loadingBar;
    private List<SchemeBean> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is kept in a field because inflaterTag and setIcons use it instead of
        // calling getContext().
        this.context = getActivity();
        loadingBar = new TongueLoadingBar(context);
        registerReceiver();
        // This bare vertical layout is the fragment's root view; onViewCreated picks it up as
        // containerLayout, and the rows are added into it later.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.shape_item_tongue_for_first);
        getArgs();
        // The request is sent before onViewCreated assigns containerLayout; if a reply came before
        // that, inflaterChild would return without drawing anything.
        request();
        return layout;
    }

    private void request() {
        requestWithNormalVisceral(keyword);
    }

    public void getArgs() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Stays null when no arguments are set, and the null keyword is still sent by request().
        keyword = bundle.getString("request_keyword");
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        if (v instanceof LinearLayout) {
            containerLayout = (LinearLayout) v;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingBar();
        // The receiver is unregistered here, and unregisterReceiver clears the field so a second
        // call does nothing.
        unregisterReceiver();
    }

    private void registerReceiver() {
        if (getContext() != null && receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.welnenix.apupoint.tag.click.action");
            getContext().registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (getContext() != null && receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void inflaterChild(List<SchemeBean> data) {
        // A null list leaves the current rows in place; only a non-null list clears and rebuilds
        // them.
        if (null == containerLayout || null == data || getContext() == null) {
            return;
        }
        containerLayout.removeAllViews();
        // An empty list replaces the rows with a single message instead.
        if (data.isEmpty()) {
            inflaterEmptyView();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout childRootLayout = new LinearLayout(getContext());
        childRootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < data.size(); i++) {
            SchemeBean bean = data.get(i);
            View v = inflater.inflate(R.layout.item_tongue_scheme, null);
            TextView textView = v.findViewById(R.id.tv_name_scheme_item);
            textView.setGravity(Gravity.CENTER);
            textView.setText(bean.getBroadHeading());
            setIcons(textView, i);
            LinearLayout tagContainer = v.findViewById(R.id.layout_scheme_item);
            // A row whose scheme list is empty gets no tag view and is hidden with GONE, but it
            // still counts toward the icon index, so later rows keep their icon positions.
            boolean isEmpty = inflaterTag(tagContainer, bean.getSchemes());
            int visibility = isEmpty ? View.GONE : View.VISIBLE;
            v.setVisibility(visibility);
            childRootLayout.addView(v, params);
        }
        containerLayout.addView(childRootLayout, params);
    }

    private void inflaterEmptyView() {
        TextView tv = new TextView(getContext());
        tv.setText(R.string.tongue_is_good);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.gray_66));
        int height = getResources().getDisplayMetrics().heightPixels;
        // The message is half the screen height tall; on a 1920-pixel-high screen it is 960
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height / 2));
        containerLayout.addView(tv, params);
    }

    /**
     * Returns true when there are no schemes to show, so the caller can hide the row. Otherwise it
     * adds one tag per scheme to a TagListView and returns false. Each listener gets the tag's
     * index i, which matches its child index in the TagListView.
     */
    private boolean inflaterTag(LinearLayout container, List<String> schemes) {
        int count = schemes.size();
        if (count == 0) {
            return true;
        }
        TagListView tagListView = new TagListView(getContext());
        for (int i = 0; i < count; i++) {
            final String tagName = schemes.get(i);
            AppCompatTextView tag = new AppCompatTextView(context);
            tag.setText(tagName);
            tag.setTextColor(ContextCompat.getColorStateList(context, R.color.color_tongue_tag_text));
            tag.setBackgroundResource(R.drawable.selector_tag_tongue);
            tag.setOnClickListener(new TagClickListener(tagName, i));
            // The spacing is set again on every pass of the loop, always to the same 10 dp.
            tagListView.setHorizontalSpacing(dp2px(10));
            tagListView.setVerticalSpacing(dp2px(10));
            tagListView.addView(tag);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp2px(10), 0, dp2px(10));
        container.addView(tagListView, params);
        return false;
    }

    private void setIcons(TextView tv, int index) {
        // For example, the fifth row has index 4, which is above 3, so it gets no icon.
        if (index > mIcons.length - 1) {
            return;
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(mIcons[index]), null, null, null);
        tv.setCompoundDrawablePadding(dp2px(6));
    }


    private void showRecuperateDialog(SchemeDetailBean bean, String currentTag) {
        if (getActivity() == null) {
            return;
        }
        // The name shown in the dialog is the tag name that requestSchemeDetail wrote into the
        // bean.
        dialog = new RecuperateDialog(getActivity(), bean.getName());
        // Gives -1 when the tag is not found in the current data.
        int index = indexOf(currentTag);
        dialog.setDetail(bean.getDetail(), index);
        dialog.show();
    }

    public void showLoadingBar() {
        // Skips the call when the bar is already showing, so repeated taps do not show it twice.
        if (null == loadingBar || loadingBar.isShowing()) {
            return;
        }
        loadingBar.show();
    }

    public void dismissLoadingBar() {
        if (null == loadingBar || !loadingBar.isShowing()) {
            return;
        }
        loadingBar.dismiss();
    }

    private void requestWithNormalVisceral(String name) {
        RetrofitManager.getRetrofit().create(TongueApiService.class).getSchemeWithVisceral(name).enqueue(new Callback<RestResponse<List<SchemeBean>>>() {
            @Override
            public void onResponse(Call<RestResponse<List<SchemeBean>>> call, Response<RestResponse<List<SchemeBean>>> response) {
                // Replies with no body or a non-zero error code are dropped quietly, and the
                // current rows stay as they are.
                if (response == null || response.body() == null) {
                    return;
                }
                RestResponse<List<SchemeBean>> restResponse = response.body();
                if (restResponse.getError() != 0) {
                    return;
                }
                // Kept so that indexOf can later find the attr value of the row a tapped tag
                // belongs to.
                data = restResponse.getData();
                inflaterChild(data);
            }

            @Override
            public void onFailure(Call<RestResponse<List<SchemeBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void requestWithFurtherVisceral(String symptom) {
        RetrofitManager.getRetrofit().create(TongueApiService.class).getSchemeWithSymptom(symptom).enqueue(new Callback<RestResponse<List<SchemeBean>>>() {
            @Override
            public void onResponse(Call<RestResponse<List<SchemeBean>>> call, Response<RestResponse<List<SchemeBean>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                RestResponse<List<SchemeBean>> restResponse = response.body();
                if (restResponse.getError() != 0) {
                    return;
                }
                // Replacing data here means later dialogs are looked up in the symptom-based list
                // rather than the first list.
                data = restResponse.getData();
                inflaterChild(restResponse.getData());
            }

            @Override
            public void onFailure(Call<RestResponse<List<SchemeBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void requestSchemeDetail(final String tagName) {
        showLoadingBar();
        RetrofitManager.getRetrofit().create(TongueApiService.class).schemeDetail(tagName).enqueue(new Callback<RestResponse<SchemeDetailBean>>() {
            @Override
            public void onResponse(Call<RestResponse<SchemeDetailBean>> call, Response<RestResponse<SchemeDetailBean>> response) {
                // The loading bar is dismissed before the reply is checked, so it also closes when
                // the reply is dropped.
                dismissLoadingBar();
                if (response == null || response.body() == null) {
                    return;
                }
                RestResponse<SchemeDetailBean> restResponse = response.body();
                if (restResponse.getError() != 0) {
                    return;
                }
                SchemeDetailBean data = restResponse.getData();
                // The tag name is copied into the bean because showRecuperateDialog reads the
                // dialog title from getName().
                data.setName(tagName);
                showRecuperateDialog(data, tagName);
            }

            @Override
            public void onFailure(Call<RestResponse<SchemeDetailBean>> call, Throwable t) {
                dismissLoadingBar();
                t.printStackTrace();
            }
        });
    }

    /**
     * Walks every row's schemes and returns the first row that holds an equal tag, with its attr
     * parsed as an integer. For example, a tag in a row whose attr is "2" gives 2. attr must be a
     * decimal integer string, or parseInt throws NumberFormatException. An empty tag, a null data
     * or no match gives -1.
     */
    private int indexOf(String tag) {
        if (TextUtils.isEmpty(tag) || data == null) {
            return -1;
        }
        for (SchemeBean schemeBean : data) {
            for (String item : schemeBean.getSchemes()) {
                if (TextUtils.equals(tag, item)) {
                    return Integer.parseInt(schemeBean.getAttr());
                }
            }
        }
        return -1;
    }

    /**
     * Holds the tag's name for the detail request and its index inside its TagListView for
     * selection.
     */
    private class TagClickListener implements View.OnClickListener {

        private String tagName;
        private int position;

        public TagClickListener(String tagName, int position) {
            this.tagName = tagName;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setTagSelected(v);
            requestSchemeDetail(tagName);
        }

        private void setTagSelected(View v) {
            ViewGroup parent = (ViewGroup) v.getParent();
            int childCount = parent.getChildCount();
            // The tag at position is the tapped view itself, because position is the order in
            // which inflaterTag added it.
            View child = parent.getChildAt(position);
            child.setSelected(true);
            // Clears the previous selection, which may be in a different row, unless the same tag
            // was tapped again.
            if (lastTag != null && lastTag != v) {
                lastTag.setSelected(false);
            }
            lastTag = v;
        }

    }

}
