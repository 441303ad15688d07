package com.syrodex.acupoint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrodex.acupoint.BaseTongueFragment;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.TongueBean;
import com.welnenix.yangsheng.util.GlideManager;

public class PreviewFeatureFragment extends BaseTongueFragment {
    private ImageView imageView;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_feature_preview, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        imageView = view.findViewById(R.id.iv_cover_feature_item);
        textView = view.findViewById(R.id.tv_content_feature_item);
        if (bundle == null) {
            return;
        }
        TongueBean.ClassifyListBean.ItemsBean item = (TongueBean.ClassifyListBean.ItemsBean) bundle.getSerializable("feature_item");
        if (item != null) {
            textView.setText(item.getMain_visceral_language());
            GlideManager.loader(getContext(), item.getMain_visceral_image(),
                    R.drawable.ic_place_hold_360dp, R.drawable.ic_place_hold_360dp, imageView);
        }
    }
}
