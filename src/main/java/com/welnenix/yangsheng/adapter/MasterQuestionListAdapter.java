/*
 * Binds question rows and handles taps on their buttons: praise, playing a voice recording,
 * opening the question's detail page, switching its visibility, and adding or removing it from
 * favorites. The constructor asks FavoriteManager to load the signed-in user's favorites, which
 * getView and the collect case read by question id. getView fills each row, requests the asker's
 * profile through UserManager, and gives every button a new onClickListenerImp holding the row
 * position, which dispatches on the clicked view's id. Taps update the buttons and the local
 * QuestionItem first, then call the server on a background Thread or AsyncTask.
 */
package com.welnenix.yangsheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.DetailQuestionActivity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.MainPage;
import com.welnenix.yangsheng.activity.MainQuestionPage;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.shop.model.SmileyParser;
import com.welnenix.yangsheng.util.ButtonUtil;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.SetCollectBtnBg;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.welnenix.yangsheng.view.ReplyCommentEdite;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class MasterQuestionListAdapter extends ArrayListAdapter<QuestionItem>{
    
    private LayoutInflater    mInflater = null;
   
    /**
     * Activity used to start other screens, style the collect button and post work back to the UI
     * thread.
     */
    private Activity          mActivity = null;
    
    private Button            praise = null;
    private ArrayList<QuestionFavoriteItem> list = null;
    private final static int ALLLIST = -1;
    private MainPage mMainPage = null;
    
    /**
     * Loads the favorites of the signed-in user by name so rows can show whether each question is
     * collected.
     */
    public MasterQuestionListAdapter(Context context,Activity activity) {
        super(context);
        
        mInflater = LayoutInflater.from(context);
        this.mActivity = activity;
        
        FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
    }
    
    /**
     * Row views for one question; setredIcon and setBlackIcon show or hide the red point that
     * flags new comments.
     */
    public static class ViewHolder {
        
        public Button mCollect = null;
        public RemoteImageView2 head_picture = null;
        public TextView  nike_name = null;
        public TextView  content = null;
        public RemoteImageView2  picture_content = null;
        public ImageView  record_content = null;
        public Button    praise = null;
        public Button    answer = null;
        public Button   mPublicity = null;
        public TextView  creattime = null;
        private ProgressBar send_progress = null;
        private TextView  send_fails = null;
        private Button redPoint = null; 
        public ImageView mVipImageView = null; 
        
        public void setredIcon(Context context){
            redPoint.setVisibility(View.VISIBLE);
        }
        
        public void setBlackIcon(Context context){
            redPoint.setVisibility(View.GONE);
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Holds the row to return, either the recycled convertView or a freshly inflated one.
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.my_question_item, null);
            holder.head_picture = (RemoteImageView2)view.findViewById(R.id.head_picture);
            holder.nike_name    = (TextView)view.findViewById(R.id.nike_name);
            holder.content      = (TextView)view.findViewById(R.id.content);
            holder.picture_content = (RemoteImageView2) view.findViewById(R.id.picture_content);
            holder.record_content = (ImageView)view.findViewById(R.id.record_content);
            holder.praise       = (Button)view.findViewById(R.id.praise);
            holder.answer       = (Button)view.findViewById(R.id.answer);
            holder.mPublicity   = (Button)view.findViewById(R.id.publicity);
            holder.mCollect = (Button) view.findViewById(R.id.btn_collect);
            holder.creattime    = (TextView)view.findViewById(R.id.creat_time);
            holder.send_progress = (ProgressBar)view.findViewById(R.id.send_progress);
            holder.send_fails = (TextView)view.findViewById(R.id.send_fails);
            holder.redPoint = (Button) view.findViewById(R.id.red_point);
            holder.mVipImageView = (ImageView) view.findViewById(R.id.iv_vip);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        
        
        // The asker's user name keys the profile lookup and its tag check. It also decides whether
        // the owner's visibility button or the collect button appears.
        String UserId = getList().get(position).getUsername();
        final QuestionItem  item = (QuestionItem)getList().get(position);
        // The item rides on these views' tags so the record, answer and publicity click cases can
        // read it back from the clicked view.
        holder.answer.setTag(item);
        holder.record_content.setTag(item);
        holder.mPublicity.setTag(item);
        
        // A negative id marks a question still being sent (-1) or whose sending failed (-2)
        if (item.getId() > 0) {
            holder.send_progress.setVisibility(View.GONE);
            holder.send_fails.setVisibility(View.GONE);
        }else if(item.getId() == ALLLIST){
            holder.send_progress.setVisibility(View.VISIBLE);
            holder.send_fails.setVisibility(View.GONE);
        }else if(item.getId() == -2){
            holder.send_progress.setVisibility(View.GONE);
            holder.send_fails.setVisibility(View.VISIBLE);
        }
        
        int praiseNum = item.getPraiseNum();
        if (praiseNum==0) {
            praiseNum = 0 ;
        }
        int answerNum = item.getCommentNum();
        if (answerNum==0) {
            answerNum =0 ;
        }
        
        
        holder.content.setText(SmileyParser.getInstance(mContext).replace(item.getContent()));
         // When both flags are 1, the record block below hides the picture again, so a recording
         // wins over a picture.
         if (item.getHasPicture()==1) {
             holder.picture_content.setVisibility(View.VISIBLE);
             holder.record_content.setVisibility(View.GONE);
             holder.picture_content.setDefaultImage(R.drawable.preview_bg, false);
             holder.picture_content.setImageUrl(item.getPictureUrl());
        }else {
            holder.picture_content.setVisibility(View.GONE);
        }
        if (item.getHasRecord()==1) {
            holder.picture_content.setVisibility(View.GONE);
            holder.record_content.setVisibility(View.VISIBLE);
        }else {
            holder.record_content.setVisibility(View.GONE);
        }
        // A placeholder head picture and nickname show until the profile callback replaces them.
        holder.head_picture.setDefaultImage(R.drawable.icon1, true);
        holder.nike_name.setText(mContext.getResources().getString(R.string.nike_name));
        holder.praise.setText(""+praiseNum);
        final ViewHolder holderRef = holder;
        holder.nike_name.setTag(UserId);
        // The callback captures the holder. It writes only while that row still shows the same
        // user when the user data arrives.
        MyApp.getUserManager().getUser(UserId, new UserManager.LoadCompletClink() {
            
            @Override
            public void UpdataUI(UserItem userItem) {
                // != compares references, so only the String object stored at this bind passes; an
                // earlier bind's callback returns even for an equal name.
                if (holderRef.nike_name.getTag() != UserId) {
                    return;
                }
                holderRef.head_picture.setImageUrl(userItem.getHeadIconUrl());
                holderRef.nike_name.setText(userItem.getShowName());
                if (userItem.isVIP()) {
                    holderRef.mVipImageView.setVisibility(View.VISIBLE);
                } else {
                    holderRef.mVipImageView.setVisibility(View.GONE);
                }
            }
        });
       
        
        // The red point shows when the signed-in user asked the question and it has a new comment.
        // It also shows when the user is the question's doctor, the doctor-side flag is 1 and
        // QuestionNewCommentManager holds this id. A doctor flag of 1 whose id is absent there
        // leaves the point hidden.
        if ((item.getHasNewComment() == 1 && item.getUsername().equals(MyApp.sUserInfo.mUsername))
                || ((item.getmDoctorHasNewCommetn() == 1 && item.getDoctorId().equals(MyApp.sUserInfo.mUsername))&&(QuestionNewCommentManager.getInstance().checkQuestionId(""+item.getId())))) {
            holder.setredIcon(mContext);
        } else {
            holder.setBlackIcon(mContext);
        }
        
        holder.answer.setText(mContext.getResources().getString(R.string.answer_num, answerNum));
        
       // Signed-in askers get the visibility button and no collect button; vision 1 shows the
       // public icon and text, and any other value shows only-me.
       if(UserId.equals(MyApp.sUserInfo.mUsername)&& MyApp.isLoginOK()){
           holder.mPublicity.setVisibility(View.VISIBLE);
           holder.mCollect.setVisibility(View.GONE);
           if (1 == ((QuestionItem)getList().get(position)).getVision()) {
               Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_open);
               holder.mPublicity.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
               holder.mPublicity.setText(mContext.getResources().getString(R.string.publicity));
           }else {
               Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_closed);
               holder.mPublicity.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
               holder.mPublicity.setText(mContext.getResources().getString(R.string.only_me));
           }
       } else {
           holder.mPublicity.setVisibility(View.GONE);
           holder.mCollect.setVisibility(View.VISIBLE);
           // Other users see the collect button, styled from the local favorite list loaded in the
           // constructor.
           int qid = ((QuestionItem) this.getList().get(position)).getId();
                if (FavoriteManager.getInstance().checkIsMyCollect(qid)) {
                   SetCollectBtnBg.setCollect(mActivity, holder.mCollect,
                           mContext.getString(R.string.collected_tips_text));
               } else {
                   SetCollectBtnBg.setUnCollect(mActivity,holder.mCollect,
                          mContext.getString(R.string.uncollect_tips_text));
               }
       }
        
        
        
        
        
        
        
        
        praise = holder.praise;
        
       AnimationUtils.loadAnimation(mContext, R.anim.praise);

       // The position on the tag is compared with the listener's own position in addPraiseNum.
       holder.praise.setTag(position);
        holder.creattime.setText(item.getCreatTime());
        // New listeners on every bind carry this position and replace those a recycled row held
        // for its former position.
        holder.praise.setOnClickListener(new onClickListenerImp(position));
        holder.record_content.setOnClickListener(new onClickListenerImp(position));
        holder.answer.setOnClickListener(new onClickListenerImp(position));
        holder.mPublicity.setOnClickListener(new onClickListenerImp(position));
        holder.mCollect.setOnClickListener(new onClickListenerImp(position));
        return view;
    }
    
    /**
     * Click handler for one row's buttons, keyed by the row position given at bind time; each case
     * is picked by the clicked view's id.
     */
    private class onClickListenerImp implements View.OnClickListener{

        private int position;

        public onClickListenerImp(int position) {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            case R.id.praise: {
                addPraiseNum(position, v);
                break ;
            }
            case R.id.record_content:{
            	final QuestionItem q = (QuestionItem) v.getTag ();
        		// Questions with a negative id, whether still sending or failed, are not played.
        		if (q.getId()<0) {
        			return;
        		}
        		
        		
        		ImageView record_content = (ImageView) v;
        		record_content.setBackgroundResource(R.drawable.play_record_animation);
        		AnimationDrawable animation  = (AnimationDrawable) record_content.getBackground();
        		animation.start();
        		
                ReplyCommentEdite.play(q.getRecordUrl (), animation,record_content);
                
                break;
            }
            case R.id.answer: {
                // Rows still sending or failed, with a negative id, do not open the detail screen.
                final QuestionItem  questionItem = (QuestionItem)v.getTag();
                if (questionItem.getId() <0) {
                    return;
                }
                // The flag, the watched row and the question item are all set before
                // startActivity, because the item reaches the detail screen through a static
                // setter rather than the intent. FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it
                // is already on top.
                MainQuestionPage.mRefreshList = false;
                UpdateManager.getInstance().setKeepWatchPageListData(mMainPage, position);
                DetailQuestionActivity.setQuestionItem((QuestionItem)getList().get(position));
                Intent intent = new Intent(mActivity,DetailQuestionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
                
                break;
            }
            case R.id.publicity: {
                
                Button button = (Button)v;
               final QuestionItem  questionItem = (QuestionItem)v.getTag();
                // The button and the local item flip first, and the server is updated on a
                // background thread. When the request fails, restoreVision puts the old
                // visibility back on the UI thread and says so.
                if( 1==questionItem.getVision()){
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_closed);
                    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    button.setText(mContext.getResources().getString(R.string.only_me));
                    
                    questionItem.setVision(0);
                    
                    new Thread(){
                        public void run() {
                            try {
                                // A return value of 0 counts as success and ends the thread; any
                                // other value, or an unknown host, falls through to restore the
                                // old visibility.
                                if (0 == WebResService.setQuestionVision(Integer.toString(questionItem.getId()),0)) {
                                    return;
                                }
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                            // 1 is the value the item held before this tap.
                            restoreVision(questionItem, 1);
                        };
                    }.start();
                } else{
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_open);
                    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    button.setText(mContext.getResources().getString(R.string.publicity));
                    
                    questionItem.setVision(1);
                    
                    new Thread(){
                        public void run() {
                            try {
                                if (0 == WebResService.setQuestionVision(Integer.toString(questionItem.getId()),1)) {
                                    return;
                                }
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                            // 0 is the value the item held before this tap.
                            restoreVision(questionItem, 0);
                        };
                    }.start();
                }
                
                break;
            }
            case R.id.btn_collect: {
				// The item is read by the position captured when the row was bound.
				QuestionItem item = (QuestionItem) MasterQuestionListAdapter.this
						.getList().get(position);
				int qid = item.getId();
				// startActivity does not wait for the login screen, so the repeated check normally
				// still fails and the tap ends here; collecting takes another tap after logging
				// in.
				if (!MyApp.isLoginOK()) {
					Intent intent = new Intent(MasterQuestionListAdapter.this.mContext,
							LoginActivity.class);
					MasterQuestionListAdapter.this.mActivity.startActivity(intent);
					if (!MyApp.isLoginOK()) {
						return;
					}
				}
					boolean collect;
					// The local favorite list, not the server, decides whether this tap removes or
					// adds. The list and the button change at once, and the server result only
					// shows a toast.
					if (FavoriteManager.getInstance().checkIsMyCollect(qid)) {
						collect = true;
					} else
					    collect = false;
						if (collect) {
							MasterQuestionListAdapter.this.rmCollect(qid);
							FavoriteManager.getInstance().rmItemFromCollectList(qid);
							SetCollectBtnBg.setUnCollect(mContext,v,
									MasterQuestionListAdapter.this.mContext.getString(R.string.uncollect_tips_text));
						} else {
							MasterQuestionListAdapter.this.subCollect(MasterQuestionListAdapter.this.getList().get(position));
                            FavoriteManager.getInstance().addItemToCollectList(qid, item);
                            SetCollectBtnBg.setCollect(mContext, v,
                                    MasterQuestionListAdapter.this.mContext.getString(R.string.collected_tips_text));
                        }
            }
                break;
             }
        }
        
    }
    
    /**
     * Puts back the visibility the server kept after a failed change, on the UI thread, and
     * rebinds the rows so the button shows it again.
     */
    private void restoreVision(final QuestionItem item, final int vision) {
        // The caller is a plain background Thread, so the item change, the rebinding and the toast
        // are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                item.setVision(vision);
                notifyDataSetChanged();
                Toast.makeText(mContext, mContext.getString(R.string.network_connect_failed_text),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Asks the server to drop question id from favorites off the UI thread. ret stays -1 on an
     * unknown host, so that case gets the error toast like any non-zero result.
     */
    private void rmCollect(final int id) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                int ret = -1;
                try {
                    ret = WebService.removeQuestionFavorite(Integer
                            .toString(id));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Runs on the UI thread after doInBackground, so the toast can be shown directly.
                if (result == 0) {
                    Toast.makeText(MasterQuestionListAdapter.this.mContext,
                            MasterQuestionListAdapter.this.mContext.getString(R.string.cancel_collect_success_tips_text),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MasterQuestionListAdapter.this.mContext, 
                            MasterQuestionListAdapter.this.mContext.getString(R.string.unknown_error_tips_text),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }.execute(new Void[0]);
    }

    /**
     * Same flow as rmCollect, but adds the item's id: 0 means success, and anything else,
     * including -1 after an unknown host, gives the error toast.
     */
    private void subCollect(final QuestionItem item) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... arg0) {
                int ret = -1;
                try {
                    ret = WebService.addQuestionFavorite(Integer.toString(item
                            .getId()));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result == 0) {
                    Toast.makeText(MasterQuestionListAdapter.this.mContext,
                            MasterQuestionListAdapter.this.mContext.getString(R.string.collect_success_tips_text),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MasterQuestionListAdapter.this.mContext,
                            MasterQuestionListAdapter.this.mContext.getString(R.string.unknown_error_tips_text),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }.execute(new Void[0]);
    }
    
    /**
     * Counts one praise for the row. The button's own text and the item's praiseNum both go up by
     * one, for example "4" to "5", and then the server is told in the background. A repeat click
     * caught by ButtonUtil only shows a toast.
     */
    private void addPraiseNum(int position,View v){
        Button button = (Button)v;
        // The tap counts only when the position stored on the button by getView equals the
        // listener's position.
        int btnPos = Integer.valueOf(button.getTag().toString());
        if (position == btnPos) {
            if (ButtonUtil.isFastDoubleClick2(btnPos)) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.btn_too_fast), Toast.LENGTH_SHORT).show();
                return;
            }
            
            // The praise animation runs on the tapped button before the count changes.
            Animation dianzan = AnimationUtils.loadAnimation(mActivity, R.anim.dianzan_anim);
            button.startAnimation(dianzan);
            String text = (String) button.getText();
            int pn = Integer.valueOf(text)+1;
            text = ""+pn;
            button.setText(text);
            
            QuestionItem item = (QuestionItem) getList().get(position);
            int n = item.getPraiseNum() + 1;
            getList().get(position).setPraiseNum(n);
            // Rebinding the rows redraws the count from praiseNum, which was raised above, so the
            // list and the button agree.
            notifyDataSetChanged();
            
            new AsyncTask<QuestionItem, Void, Integer>(){
                int resultCode;
                @Override
                protected Integer doInBackground(QuestionItem... items) {
                    try {
                        // The count has already been raised locally; the server's reply goes to
                        // onPostExecute, which does nothing with it.
                        resultCode= WebResService.pointQuesitonPraise(items[0].getId());
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    return resultCode;
                }
                
                @Override
                protected void onPostExecute(Integer result) {
                    
                }            
            }.execute(item);
        }
    }
}
