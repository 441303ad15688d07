package com.welnenix.yangsheng.classroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welnenix.yangsheng.util.JDFStatService;

/**
 * hasStarted marks the page as counted as shown, when page start is reported. onPause, or the
 * visible hint turning false, then reports page end under the listener's alias, or the simple
 * class name if there is no alias.
 */
public class BaseFragment extends Fragment {

	private OnSubFragmentInfoListener onSubFragmentInfoListener;

	private boolean isCreated = false;
	private boolean hasStarted = false;
	/**
	 * Needs an attached activity, since getActivity() is null once detached.
	 */
	protected DisplayMetrics getScreenInfo(){
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	protected void mToast(String str){
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}
	
	protected void mToast(int str_id){
		mToast(getString(str_id));
	}
	
	protected int dp2px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
		// 0.5, which casts to 28.
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Visible-hint checks are needed because a fragment in a pager can resume while not shown.
		if(getUserVisibleHint()){
			hasStarted = true;
			JDFStatService.onPageStart(getPageName());
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		if(hasStarted){
			if(onSubFragmentInfoListener != null){
				String s;
				if(!TextUtils.isEmpty(s = onSubFragmentInfoListener.getAlias())){
					JDFStatService.onPageEnd(s);
				}else{
					JDFStatService.onPageEnd(getClass().getSimpleName().intern());
				}
			}else{
				JDFStatService.onPageEnd(getClass().getSimpleName().intern());
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hints can arrive before onCreate, and those are ignored until the fragment is created.
		if(!isCreated){
			return;
		}
		if(isVisibleToUser){
			hasStarted = true;
			JDFStatService.onPageStart(getPageName());
		}else if(hasStarted){
			hasStarted = false;
			JDFStatService.onPageEnd(getPageName());
		}
	}

	/**
	 * The name onPause reports: the listener's alias, or the simple class name if there is none.
	 */
	private String getPageName(){
		String s;
		if(onSubFragmentInfoListener != null && !TextUtils.isEmpty(s = onSubFragmentInfoListener.getAlias())){
			return s;
		}
		return getClass().getSimpleName().intern();
	}

	protected void setOnSubFragmentInfoListener(OnSubFragmentInfoListener listener){
		onSubFragmentInfoListener = listener;
	}

	public interface OnSubFragmentInfoListener {
		String getAlias();
	}
}
