/*
 * Builds the tongue-diagnosis result screen from a SearchDataBean passed in the "show_data"
 * argument. inflaterChild empties the container, then adds cards in a fixed order: the condition
 * card, the tongue quality and coating card, and a symptom tag card when a symptom list exists.
 * Image views store their image URL as a tag, and a click opens PreviewTongueImageActivity with
 * that URL. Tag clicks and default tag selections from TongueDiseaseLayout are sent out as a
 * broadcast carrying the keyword. refresh swaps in new data and rebuilds, so it relies on
 * containerLayout set during onViewCreated.
 */
package com.syrodex.acupoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.syrodex.acupoint.BaseTongueFragment;
import com.syrodex.acupoint.PreviewTongueImageActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.SymptomBean;
import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.view.TongueDiseaseLayout;
import com.welnenix.yangsheng.util.GlideManager;

import java.util.List;

/**
 * 舌像结果页面
 */

public class DiagnoseResultsFragment extends BaseTongueFragment {

    /**
     * Looked up in initView; every card is added here.
     */
    private LinearLayout containerLayout;
    private TongueBean.SearchDataBean resultData;

    private String[] test = {"①调味品不宜使用桂皮、干姜、丁香类过热的原料。②海鲜不能与大剂量维生素C同用，也不宜与含维生素C量多的水果同食。","①菟丝子颗粒细小，里面容易混入泥沙，应洗净泥沙和灰尘，布包后放入汤中煲煮。" +
            "②未经炮制的锁阳可使男性睾丸功能显著降低，必须使用盐制锁阳。" +
            "③黑木耳用鲜品可引起过敏反应，要干品发胀后才能用，黑木耳有促使滑精，抗着床的副作用，木耳属于真菌体，故滑精，足癣患者不宜用。" +
            "④在购买的蘑菇中，有时会夹有一些毒蘑菇，食用不当会导致中毒，应注意鉴别。避免中毒最简单的方法就是：在烹煮蘑菇时加入一些牛奶或大葱、大蒜、大米等，如果牛奶凝固、大葱变成蓝色或褐色、大蒜或大米变色，则证明蘑菇有毒，绝对不能食用。"};

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views whose tag is not a String, such as one tagged with a null URL, do nothing.
            if (tag == null || !(tag instanceof String)) {
                return;
            }

            String imageUrl = (String) tag;
            Intent intent = new Intent(getContext(), PreviewTongueImageActivity.class);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
        }
    };

    private TongueDiseaseLayout.OnTagClickListener tagClickListener = new TongueDiseaseLayout.OnTagClickListener() {
        @Override
        public void onTagClick(View view, String content, int length) {
            // The length argument is not used; clicks and default selections send the same
            // broadcast.
            sendAction(content);
        }

        @Override
        public void onTagDefaultSelectAction(String content) {
            sendAction(content);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attachToRoot false applies the layout's own layout params
        // without attaching it twice.
        return inflater.inflate(R.layout.fragment_diagnose_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no data is read and no cards are built.
        if (arguments == null) {
            return;
        }
        resultData = (TongueBean.SearchDataBean) arguments.getSerializable("show_data");
        initView(view);
        inflaterChild();
    }

    private void inflaterChild() {
        // Cleared so refresh replaces the cards instead of appending a second set.
        containerLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every card gets a 10dp bottom margin from these shared params.
        commonParams.setMargins(0, 0, 0, dp2px(10));

        inflaterFirst(inflater, commonParams);
        inflaterMiddle(inflater, commonParams);
        // An empty but non-null symptom list still adds a tag card, while inflaterFirst treats it
        // as having no symptoms.
        if (resultData != null && resultData.getSymptomList() != null) {
            inflaterLast(commonParams);
        }

    }

    /**
     * 症状与证候描述
     */
    private void inflaterLast(LinearLayout.LayoutParams commonParams) {
        TongueDiseaseLayout layout = new TongueDiseaseLayout(getActivity());
        layout.setOnTagClickListener(tagClickListener);
        layout.setData(resultData.getSymptomList());
        layout.setBackgroundResource(R.drawable.shape_item_tongue);
        containerLayout.addView(layout, commonParams);
    }

    /**
     * 舌质和舌苔
     */
    private void inflaterMiddle(LayoutInflater inflater, LinearLayout.LayoutParams commonParams) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        inflaterTongue(layout, inflater);
        layout.setBackgroundResource(R.drawable.shape_item_tongue);
        containerLayout.addView(layout, commonParams);
    }

    private void inflaterTongue(LinearLayout container, LayoutInflater inflater) {
        if (resultData == null) {
            return;
        }
        // Index 0 is the quality row and index 1 the coating row; the loop index also picks the
        // title and whether images show.
        String[] contents = new String[]{resultData.getTongue_quality_language(), resultData.getTongue_coating_language()};
        for (int i = 0; i < 2; i++) {
            View view = inflater.inflate(R.layout.item_tongue_result, null);
            //设置舌质和舌苔的名称
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name_tongue_item);
            tv_name.setText(getString(i == 0 ? R.string.tongue_quality : R.string.tongue_coating));
            //设置舌质和舌苔的内容
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content_tongue_item);
            tv_content.setText(contents[i]);

            //设置图片
            ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover_tongue_item);
            ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand_tongue_item);
            // Only the quality row shows the images, though the coating row's hidden expand view
            // still gets the tag and listener.
            iv_cover.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            iv_expand.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            iv_expand.setOnClickListener(onImageClickListener);
            iv_expand.setTag(resultData.getUser_tongue_image());
            GlideManager.loaderCircle(getContext(), resultData.getUser_tongue_image(), R.drawable.ic_place_dot, R.drawable.ic_place_dot, iv_cover);

            container.addView(view);
            // A single divider goes between the two rows: 2px tall, 20dp side margins and 10dp
            // above.
            if (i != 1) {
                View divider = createDivider();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = 2;
                layoutParams.setMargins(dp2px(20), dp2px(10), dp2px(20), dp2px(0));
                container.addView(divider, layoutParams);
            }
        }
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.shadow));
        return view;
    }

    private void inflaterFirst(LayoutInflater inflater, LinearLayout.LayoutParams commonParams) {

        // The card is added before the null check, so with no data it keeps the layout's default
        // text.
        View view = inflater.inflate(R.layout.item_tongue_result, null);
        view.setBackgroundResource(R.drawable.shape_item_tongue_for_first);
        containerLayout.addView(view, commonParams);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name_tongue_item);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content_tongue_item);

        if (resultData == null) {
            return;
        }

        List<SymptomBean> symptomList = resultData.getSymptomList();
        // With symptoms it shows the main condition and its image; otherwise it shows the
        // secondary condition with the recuperation rule and leaves image visibility as the layout
        // sets it.
        if (symptomList != null && symptomList.size() > 0) {
            //主病
            tv_name.setText(resultData.getMain_visceral());
            tv_content.setText(resultData.getMain_visceral_language());
            ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover_tongue_item);
            ImageView iv_expand = (ImageView) view.findViewById(R.id.iv_expand_tongue_item);
            iv_cover.setVisibility(View.VISIBLE);
            iv_expand.setVisibility(View.VISIBLE);
            iv_expand.setTag(resultData.getVisceral_image());
            iv_expand.setOnClickListener(onImageClickListener);

            // The Glide target with a loop count of 1 plays an animated image only once.
            GlideManager.loaderCircle(getContext(), resultData.getVisceral_image(), R.drawable.ic_place_dot, R.drawable.ic_place_dot, new GlideDrawableImageViewTarget(iv_cover, 1));

        } else {
            //兼病
            tv_name.setText(resultData.getVice_visceral());
            tv_content.setText(resultData.getRecuperate_rule());

        }
    }

    private void initView(View view) {
        containerLayout = view.findViewById(R.id.layout_item_container_fragment);
    }

    /**
     * Replaces the data and rebuilds every card; a null value leaves an empty condition card and a
     * card without tongue rows.
     */
    public void refresh(TongueBean.SearchDataBean data) {
        this.resultData = data;
        inflaterChild();
    }

    private void sendAction(String keyword) {
        // getContext is null once the fragment is detached, so no broadcast is sent then.
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("request_keyword", keyword);
        // Receivers must register for this exact action string to get the keyword.
        intent.setAction("com.welnenix.apupoint.tag.click.action");

        getContext().sendBroadcast(intent);
    }
}
