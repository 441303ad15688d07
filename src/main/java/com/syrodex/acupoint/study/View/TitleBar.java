/*
 * A title bar that inflates the title_bar layout and exposes its back button, title text,
 * right-side action row and search input. Callers show or hide these parts, append text or image
 * actions to the action row, or swap the title for a styled search field with showInputView. Both
 * constructors inflate the same layout, so every view field is set once construction ends.
 */
package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.LabelBgEditView;

public class TitleBar extends FrameLayout {
    private Button backBtn;
    private TextView titleView;
    private LinearLayout actionLayout;
    private LabelBgEditView labelInput;

    public TitleBar(Context context) {
        super(context);
        inflateLayout();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden back button frees its space in the bar.
     */
    public void toggleBackButton(boolean show) {
        if (show) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    /**
     * show and hide call setVisibility only when the state would actually change.
     */
    public void show() {
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (this.getVisibility() != View.GONE) {
            this.setVisibility(View.GONE);
        }
    }

    public void showTitle(boolean show, String title) {
        if (show) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public Button getBackView() {
        return backBtn;
    }

    public TextView addActionButton(String label,
                                    View.OnClickListener clickListener) {
        return addActionButton(label, 0, clickListener);
    }

    /**
     * A bgId of 0 clears the background, and that is what the two-argument overload passes. Each
     * action is appended after any earlier ones in the action row.
     */
    public TextView addActionButton(String label, int bgId,
                                    View.OnClickListener clickListener) {

        TextView view = new TextView(getContext());
        view.setText(label);
        view.setOnClickListener(clickListener);
        view.setBackgroundResource(bgId);

        actionLayout.addView(view, createLp());
        return view;
    }

    /**
     * The image's background is cleared, and it gets the same wrap-content params as text actions.
     */
    public ImageView addActionImage(int resId,
                                    View.OnClickListener clickListener) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setBackgroundResource(0);
        view.setOnClickListener(clickListener);

        actionLayout.addView(view, createLp());

        return view;
    }

    public LinearLayout getActionLayout() {
        return actionLayout;
    }

    /**
     * Hides the title and shows the search input with its edit background, search icon, icon
     * margins and a left text padding.
     */
    public void showInputView() {
        titleView.setVisibility(View.GONE);
        labelInput.setVisibility(View.VISIBLE);
        labelInput.setEditBackground(R.drawable.box_import_reply);
        labelInput.setImageBackgroundResource(R.drawable.icon_search_jyq);
        labelInput.setImageMargin(30, 34, 0, 30);
        // getDimension returns pixels as a float, which is cast to int here.
        int dp28 = (int) getResources().getDimension(R.dimen.normal_edittext_pading_left);
        labelInput.setEditTextPaddingLeft(dp28);
    }

    public LabelBgEditView getInputView() {
        return labelInput;
    }

    /**
     * Each call builds a fresh params object with a 20 px right margin, so actions are spaced
     * apart.
     */
    private LinearLayout.LayoutParams createLp() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 20;
        return lp;
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout_ attributes are not applied; addView
        // then gives it this FrameLayout's default params.
        View content = inflater.inflate(R.layout.title_bar, null);
        backBtn = (Button) content.findViewById(R.id.btn_back);
        titleView = (TextView) content.findViewById(R.id.title);
        actionLayout = (LinearLayout) content.findViewById(R.id.action_layout);

        labelInput = (LabelBgEditView) content.findViewById(R.id.input_search_titlebar);

        this.addView(content);
    }
}
