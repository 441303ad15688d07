/*
 * Shows one question with its paged list of replies, and lets the user reply by text, picture or
 * voice, praise, collect, change visibility or report the question. onCreate takes the question
 * from the static handoff set by setQuestionItem, builds the header and reply box, and onResume
 * starts the first page load. Server calls run on AsyncTasks or plain threads and return to the UI
 * through onPostExecute, runOnUiThread or the two Handlers. mQuestionCommentList is the shared
 * list behind the adapter: page loads refill it, and a sent reply first appears as a placeholder
 * at index 0 that showCommentafterSend later replaces or marks. Incoming push messages of type 15
 * for this question trigger a reload.
 */
package com.welnenix.yangsheng.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.DetailQuestionAdapter;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.shop.model.SmileyParser;
import com.welnenix.yangsheng.util.ButtonUtil;
import com.welnenix.yangsheng.util.HasDelException;
import com.welnenix.yangsheng.util.NoPermissionException;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionFavoriteItem;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.SetCollectBtnBg;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyAlertDialog;
import com.welnenix.yangsheng.view.RemoteImageView;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.welnenix.yangsheng.view.ReplyCommentEdite;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DetailQuestionActivity extends Base2Activity implements
		ReplyCommentEdite.ReferOnClink,
		ReplyCommentEdite.recordOnClink,
		MessageManager.OnMessageListener,
		AdapterView.OnItemLongClickListener,
        EasyPermissions.PermissionCallbacks{
	
	/**
	 * Log tag used only by the failure branch of referText.
	 */
	private static final String TAG = "qiu";
	private View mLoopLayout = null;
	private View mRecordLayout = null;
	/**
	 * Request code for InformActivity; when that activity returns, onActivityResult reloads the
	 * replies through refreshComment.
	 */
	protected  final static int REQUEST_BACK_OK = 200;
	/**
	 * Backing list for the adapter. It is null until onResume or the first page load creates it,
	 * and showAddComment inserts nothing while it is null.
	 */
	private ArrayList<QuestionCommentItem> mQuestionCommentList = null;
	private PullToRefreshListView mPullToRefreshListView = null;
	private ListView mListView = null;
	private TextView mLoopHint = null;
	private TextView mCreatTime = null;
	private AnimationDrawable mLoopAnimationDrawable = null;
	private AnimationDrawable mRecordAnimationDrawable = null;
	/**
	 * Passed as the page argument to fetch the whole favorites list, and reused as the id and
	 * floor number of a not-yet-sent placeholder reply.
	 */
	public static final int ALLLIST = -1;
	/**
	 * The page load now running, or null. refreshContent cancels it before starting another, and
	 * endDoTask clears it when a load finishes.
	 */
	private ServiceDataTask mServiceDataTask = null;
	private DetailQuestionAdapter mDetailQuestionAdapter = null;
	private Animation mAnimation=null;
	private Button praise=null;
	private Button answer=null;
    private Button mReport = null;
    private Button mCollect = null;
    private Button mPublicity = null;
    private Button mMarkReaded;
	private LinearLayout mNo_content=null;
	private ImageView mNo_content_iv=null;
	private TextView mNo_content_tv=null;
	
	private int mDoctorHasNewCommetn = -1;
	
	/**
	 * Index of the last reply page fetched. It is -1 before any load, 0 after a refresh, and is
	 * moved back by one when a fetch returns nothing or throws.
	 */
	private int mCurrentPageNo = -1;
	
	/**
	 *  由 setQuestionItem 在启动本页面前传入的提问项
	 */
	private static QuestionItem sItem = null;
	/**
	 * The question shown by this screen. onCreate finishes the activity when it is still null, so
	 * every later method can dereference it.
	 */
	private QuestionItem mItem = null;
	/**
	 * Numeric question id used by the reply, praise and paging calls; initQuestionItem sets it
	 * from mItem.
	 */
	private int questionId = -1;
	private ReplyCommentEdite mReplyCommentEdite = null;
    /**
     * Recording voice replies needs microphone access; this array is checked and requested through
     * EasyPermissions.
     */
    private static final String[] MY_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * Ties the permission request to requestMyPermission, which is annotated with this code so
     * that EasyPermissions calls it again once access is granted.
     */
    private static final int RC_MY_PERMISSIONS = 0x1001;
    /**
     * Makes the first-load logic in onResume run only once per activity instance, even though
     * onResume runs on every return to the screen.
     */
    private boolean isfirstLoad=true;
	/**
	 * Handler code posted by onReceived so that the reload in refreshComment runs on the thread
	 * that owns mhandler.
	 */
	private final static int REFRESH_COMMENT = 0;
    public static void setQuestionItem(QuestionItem i) {
		sItem = i;
    }
    private Intent intent=null;
    private Bundle bundle=null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2(R.layout.detail_question_list);
		
		// The question comes through a static field rather than the Intent. It is cleared after
		// being read, so a later launch without a new setQuestionItem call, or a recreated
		// activity, finds mItem null and finishes.
		if (sItem != null) {
			mItem = sItem;
			sItem = null;
		}
		if (mItem == null) {
			finish();
			return;
		}
		
		registerMsgOnRecever();
		setTitle();
		// Opening your own question while it carries a new-reply flag clears that flag on the
		// server straight away.
		if(mItem.getUsername().equals(MyApp.sUserInfo.mUsername) && (mItem.getHasNewComment() == 1)){
			cancleMark();
		}
		initView();
	}
	private void setTitle(){
		Bundle extras =getIntent().getExtras();
		if(extras == null){
			setCaption(getResources().getString(R.string.ask_doctor));
			return;
		}
		// Only the two known source pages set a caption; any other value leaves the caption as the
		// layout set it.
		String mFrompage = extras.getString("frompage");
		if(mFrompage !=null && !TextUtils.isEmpty(mFrompage)){
			if (mFrompage.equals("MainQuestionPage")) {
				setCaption(getResources().getString(R.string.ask_doctor));
			}else if (mFrompage.equals("MasterDetailActivity")) {
				setCaption(getResources().getString(R.string.famous_teacher));
			}
		}
	}
	/**
	 * Order matters: the list view must exist before the adapter is attached, and mItem fields
	 * used by the header must be read before the reply box and overlays are built.
	 */
	private void initView() {
		initMainView();
		initDetailQuestionList();
		initQuestionItem();
		initCommentEdite();	
		initLoopView();
		initRecordView();
	}
	
	/**
	 * Clears the new-reply mark on the server and, on success, locally. Type 1 is chosen only when
	 * the viewer is not the asker with a pending mark and is the assigned doctor with a pending
	 * doctor mark; every other case sends type 0.
	 */
	private void cancleMark(){
		try {
			// 0: 清除提问者的新回复标记，1: 清除医生的新回复标记
			int type=0;
			if(!(mItem.getUsername().equals(MyApp.sUserInfo.mUsername)
					&& (mItem.getHasNewComment() == 1)) 
					&& (mItem.getDoctorId().equals(MyApp.sUserInfo.mUsername)
							&& (mItem.getmDoctorHasNewCommetn() == 1))){
				type=1;
			}
			
			final int r=type;
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					int cancleMarkState;
					try {
						// The server returns 0 on success; any other value, or an unresolved host,
						// leaves the local flags unchanged.
						cancleMarkState = WebResService.cancleQuestionMark(mItem.getId()+"", r);
						if(cancleMarkState == 0){
							return true;
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					return false;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					if (result) {
						// Success also drops the question from the shared new-comment store, so
						// other screens stop showing it as unread.
						QuestionNewCommentManager.getInstance().deleteQuestion(mItem.getId()+"");
						if(r == 0){
							mItem.setHasNewComment(0);
						}else if(r == 1){
							mItem.setmDoctorHasNewCommetn(0);
						}
					}
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initMainView() {
		//初始化下拉刷新组件
				mPullToRefreshListView = (PullToRefreshListView) findViewById2(R.id.detail_listview);
				mListView = mPullToRefreshListView.getRefreshableView();
				// Both pull directions reload the user's favorites first, so the collect state
				// shown for the question stays current with the server.
				mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
						refreshContent();	
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
						loadMoreContent();
					}
				});
				// Only a warning is shown; the screen still builds, and later loads fail on their
				// own.
				if (!MyApp.isNetworkConnected()) {
					Toast.makeText(this.mContext, this.mContext.getResources().getString(R.string.check_network2), Toast.LENGTH_LONG).show();
				}
	}

	private void initLoopView() {
		mLoopLayout = findViewById2(R.id.web_loading_animation);
		mLoopHint = (TextView)mLoopLayout.findViewById(R.id.loop_hint);
		ImageView img = (ImageView)mLoopLayout.findViewById(R.id.loop_view);
		// The loop image must hold an AnimationDrawable in the layout, or this cast fails.
		mLoopAnimationDrawable = (AnimationDrawable)img.getDrawable();
		
	}
	private void initRecordView() {
		mRecordLayout = findViewById2(R.id.record_animation);
		ImageView mRecordImageView = (ImageView)mRecordLayout.findViewById(R.id.record_image);
		mRecordAnimationDrawable = (AnimationDrawable)mRecordImageView.getDrawable();
	}
	private void showRecordAnimation(){
		mRecordLayout.setVisibility(View.VISIBLE);
		mRecordAnimationDrawable.start();
	}
	private void HideRecordAnimation(){
		mRecordLayout.setVisibility(View.GONE);
		mRecordAnimationDrawable.stop();
	}
		private AnimationDrawable mAnimationDrawable=null;
		/**
		 * Builds the question header from mItem: author, text, optional picture and voice clip,
		 * counters, and the action buttons with their click handlers.
		 */
		public void initQuestionItem(){
			mNo_content = (LinearLayout) findViewById2(R.id.no_content);
			mNo_content_iv = (ImageView) findViewById2(R.id.no_content_iv);
			mNo_content_tv = (TextView) findViewById2(R.id.no_content_tv);
			
			final RemoteImageView2 head_picture=(RemoteImageView2) findViewById2(R.id.head_picture);
			final TextView nike_name=(TextView) findViewById2(R.id.nike_name);
			TextView content=(TextView) findViewById2(R.id.content);
			content.getPaint().setFakeBoldText(true);
			final RemoteImageView2 picture_content=(RemoteImageView2) findViewById2(R.id.picture_content);
			final ImageView record_content=(ImageView) findViewById2(R.id.record_content);
			praise=(Button) findViewById2(R.id.praise);
			answer=(Button) findViewById2(R.id.answer);
            mCollect = (Button) findViewById2(R.id.collect);
            mPublicity = (Button) findViewById2(R.id.publicity);
            mReport = (Button)findViewById2(R.id.report);
			mMarkReaded = (Button)findViewById2(R.id.MarkReaded);

            //自己的提问：显示公开设置按钮，隐藏收藏按钮
            if (mItem.getUsername().equals(MyApp.sUserInfo.mUsername)
                    && (MyApp.isLoginOK() == true)) {
                mPublicity.setVisibility(View.VISIBLE);
                mCollect.setVisibility(View.GONE);
                if(mItem.getVision() == 0) {
                    Drawable icon =  mContext.getResources().getDrawable(R.drawable.doctor_icon_not_publicly);
                    mPublicity.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    mPublicity.setText(mContext.getResources().getString(R.string.only_me));
                } else {
                    Drawable icon =  mContext.getResources().getDrawable(R.drawable.doctor_icon_publicly_nor);
                    mPublicity.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    mPublicity.setText(mContext.getResources().getString(R.string.publicity));
                }
            } else {
                mPublicity.setVisibility(View.GONE);
                mCollect.setVisibility(View.VISIBLE);
                // The collect button reflects the local favorites cache, not a fresh server query.
                if (FavoriteManager.getInstance().checkIsMyCollect(mItem.getId())) {
                    //  如果已经被收藏了
                    SetCollectBtnBg.setCollect(
                            mActivity,
                            mCollect,
                            getString(R.string.collected_tips_text));
                } else {
                    SetCollectBtnBg.setUnCollect(
                            mActivity,
                            mCollect,
                            getString(R.string.uncollect_tips_text));
                }
            }

            // Reporting is shown only to doctors; the click handler checks the same condition
            // again.
            if (MyApp.sUserInfo.isDoctor() == true) {
                mReport.setVisibility(View.VISIBLE);
            }

			ImageButton order=(ImageButton) findViewById2(R.id.order);
			mCreatTime=(TextView)findViewById2(R.id.creat_time);
			if(mItem==null){
				return;
			}else{
				try {
					mCreatTime.setText(mItem.getCreatTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String content_text="";
			String praise_num="0";
			String answer_num="0";

            if(mItem.getContent().trim()==null){
                content_text="";
            }else{
                content_text=mItem.getContent();
            }

			if(mItem.getPraiseNum()==0){
				praise_num="0";
			}else{
				praise_num=mItem.getPraiseNum()+"";
			}

			if(mItem.getCommentNum()!=0){
				answer_num=mItem.getCommentNum()+"";

			}
            if(1 == mItem.getHasPicture()){
                picture_content.setVisibility(View.VISIBLE);
                picture_content.setDefaultImage(R.drawable.preview_bg, false);
                picture_content.setImageUrl(mItem.getPictureUrl());
                String cachePath = RemoteImageView.getCacheDir();
                String cacheName = mItem.getImageCachePath();
                // The picture's remote URL is passed under the "localUrl" extra for the
                // full-screen viewer.
                picture_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, DragPictureActivity.class);
                        intent.putExtra("localUrl", mItem.getPictureUrl());
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                    }
                });
            }else{
                picture_content.setVisibility(View.GONE);
            }
            if(1 == mItem.getHasRecord()){
                record_content.setVisibility(View.VISIBLE);
                // Each tap swaps in the playing animation as the background and hands it to
                // ReplyCommentEdite.play, which receives the view and the animation for playback.
                record_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView view = (ImageView)v;
                        view.setBackgroundResource(R.drawable.play_record_animation);
                        mAnimationDrawable = (AnimationDrawable) view.getBackground();
                        mAnimationDrawable.start();
                        ReplyCommentEdite.play(mItem.getRecordUrl(), mAnimationDrawable,view);
                    }
                });
            }else{
                record_content.setVisibility(View.GONE);
            }

			head_picture.setDefaultImage(R.drawable.icon_login_default_head,true);
			nike_name.setText(getResources().getString(R.string.nike_name));
			// The header first shows a default head image and name, then the user manager fills in
			// the real avatar and display name through its callback.
			MyApp.getUserManager().getUser(mItem.getUsername(), new UserManager.LoadCompletClink() {
				@Override
				public void UpdataUI(final UserItem item) {
					head_picture.setImageUrl(item.getHeadIconUrl());
					nike_name.setText(item.getShowName());
				}
			});

			
			
			
			praise.setText(praise_num);
			answer.setText(mItem.getCommentNum()+"");
            mReport.setText(mContext.getResources().getString(R.string.detail_report_it));
			if (content_text!=null&&!TextUtils.isEmpty(content_text)) {
				content.setVisibility(View.VISIBLE);
				// The text goes through the smiley parser so that emoticon codes show as images.
				content.setText(SmileyParser.getInstance(this).replace(content_text));
			}else{
				content.setVisibility(View.VISIBLE);
				content.setText(SmileyParser.getInstance(this).replace(""));
			}
			mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.praise);
			
			// getId is numeric, so this only fixes the id used by the paging, reply and praise
			// requests.
			questionId = Integer.valueOf(mItem.getId());

			mMarkReaded.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    if (MyApp.isNetworkConnected()) {
						// The button is disabled at once and the toast shown before the server
						// answers; cancleMark updates the local flags only if the server returns
						// 0.
						cancleMark();
						mMarkReaded.setEnabled(false);
						Toast.makeText(mContext, mContext.getResources().getString(R.string.marked_Messg), Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(mContext, mContext.getResources().getString(R.string.has_no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			praise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    // The main-page entry is flagged as changed before the fast-double-click
                    // guard, so even a rejected tap marks the shared data as changed.
                    mainPageListAddPraise();
					if(ButtonUtil.isFastDoubleClick(v.getId())){
						Toast.makeText(mContext, mContext.getResources().getString(R.string.btn_too_fast),Toast.LENGTH_SHORT).show();
						return ;
					}
					praise.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.dianzan_anim));
					
					// The count rises locally and in mItem at once; the server call that follows
					// does not change the UI whatever it returns.
					int num=mItem.getPraiseNum()+1; 
					praise.setText(num+"");
					mItem.setPraiseNum(num);
					new PointQuesitonPraiseTask().execute();
				}
			});

            mReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					if(MyApp.sUserInfo.isDoctor() == true) {
                        // The question reaches InformActivity through its own static handoff, and
                        // the result code brings control back to onActivityResult.
                        InformActivity.setQuestionItem(mItem);
                        Intent mIntent = new Intent(mContext, InformActivity.class);
                        mActivity.startActivityForResult(mIntent, REQUEST_BACK_OK);
                    }else{
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.inform_only_doctor), Toast.LENGTH_SHORT).show();
					}
                }
            });
            mPublicity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Button btn = (Button) view;
                    final QuestionItem item = mItem;
					// Changing visibility first asks the server whether the user may do so, and
					// only then flips the button.
					checkUserComplaint(btn, item);
                }
            });
            mCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    //按问题ID进行收藏
                    final int type = mItem.getId();
                    if (!MyApp.isLoginOK()) {
                        //  提示需要登录！
                        Intent mIntent = new Intent(mContext, LoginActivity.class);
                        mActivity.startActivity(mIntent);
						// The check runs again straight after starting the login screen, so the
						// tap goes on only if the user is already logged in by then.
						if (!MyApp.isLoginOK()) {
							return;
						}
                    }
                    // The cache and the button flip at once; the server call runs afterwards, and
                    // its toast alone reports whether it worked.
                    if (FavoriteManager.getInstance().checkIsMyCollect(mItem.getId())) {
                        //  如果已经被收藏了
        				rmCollect(type);
        				FavoriteManager.getInstance().rmItemFromCollectList(type);
						SetCollectBtnBg.setUnCollect(
								mContext,
								view,
								getString(R.string.uncollect_tips_text));
                    } else {
        				subCollect(mItem);
        				FavoriteManager.getInstance().addItemToCollectList(type, mItem);
                        SetCollectBtnBg.setCollect(
                                mContext,
                                view,
                                getString(R.string.collected_tips_text));
                    }
                }

                private void subCollect(final QuestionItem item) {
        			new AsyncTask<Void, Void, Integer>() {
        				@Override
        				protected Integer doInBackground(Void... params) {
        					int result = -1;
        					try {
        						result = WebService.addQuestionFavorite(item.getId() + "");
        					} catch (UnknownHostException e) {
        						e.printStackTrace();
        					}
        					return result;
        				}
                        @Override
                        protected void onPostExecute(Integer result) {
                            super.onPostExecute(result);
                            // A server result of 0 means success. The initial -1 is returned
                            // when the host cannot be resolved.
                            if(result == 0) {
                                Toast.makeText(mContext, R.string.collect_success_tips_text, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.unknown_error_tips_text, Toast.LENGTH_SHORT).show();
                            }
                        }
        			}.execute();
        		}
                private void rmCollect(final int id) {
        			new AsyncTask<Void, Void, Integer>() {
        				@Override
        				protected Integer doInBackground(Void... params) {
        					int result = -1;
        					try {
        						result = WebService.removeQuestionFavorite(id + "");
        					} catch (UnknownHostException e) {
        						e.printStackTrace();
        					}
        					return result;
        				}
                        @Override
                        protected void onPostExecute(Integer result) {
                            super.onPostExecute(result);
                            if(result == 0) {
                                Toast.makeText(mContext, R.string.cancel_collect_success_tips_text, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.unknown_error_tips_text, Toast.LENGTH_SHORT).show();
                            }
                        }
        			}.execute();
        		}
        		private boolean hasCollect(int id) throws UnknownHostException{
        			ArrayList<QuestionFavoriteItem> l = null;
        			l = WebService.getQuestionFavoriteList(ALLLIST);
        		
        	        for(int i=0;i<l.size();i++){
        				int Id = Integer.parseInt(l.get(i).getQuestionId());
        				if (Id == id) {
        					return true;
        				}
        				
        			}
        	        return false;
        		}
			});
			
			order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(mContext, "add sort !", Toast.LENGTH_SHORT).show();
				}
			});
		}

    /**
     * The server answers with the text to show when the user may not yet act. An empty or null
     * answer, including null when the host cannot be resolved, lets the toggle proceed; any other
     * text is shown as a long toast and nothing changes.
     */
    private void checkUserComplaint(final Button btn, final QuestionItem item) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String nextAllowComplainTime = null;
                try {
                    nextAllowComplainTime = WebResService.checkComplaint(MyApp.sUserInfo.mUsername);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                return nextAllowComplainTime;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty(result)) {
                    setQustionItemVision(btn, item);
                } else {
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                }
            }

        }.execute();
    }
    /**
     * Flips visibility between 1 (public) and 0 (only me). The button and the model change first,
     * and the server is told on a separate thread; when it fails, restore puts the old visibility
     * back on the UI thread and says so.
     */
    protected void setQustionItemVision(final Button btn, final QuestionItem item) {
        //设置问题是否对外可见
        final int vision = item.getVision();
        // Index 0 is the left compound drawable, the one this method replaces, so restore can put
        // back exactly what was shown.
        final Drawable oldIcon = btn.getCompoundDrawables()[0];
        final CharSequence oldText = btn.getText();
        final Runnable restore = new Runnable() {
            public void run() {
                item.setVision(vision);
                btn.setCompoundDrawablesWithIntrinsicBounds(oldIcon, null, null, null);
                btn.setText(oldText);
                Toast.makeText(mContext, R.string.network_connect_failed_text, Toast.LENGTH_SHORT).show();
            }
        };
        if(1 == item.getVision()) {
            Drawable icon =  mContext.getResources().getDrawable(R.drawable.doctor_icon_not_publicly);
            btn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            btn.setText(mContext.getResources().getString(R.string.only_me));
            item.setVision(0);
            // A plain thread is used here, so the failure path must post restore with
            // runOnUiThread before touching the button.
            Thread th = new Thread() {
                public void run() {
                    try {
                        if (0 == WebResService.setQuestionVision(Integer.toString(item.getId()), 0)) {
                            return;
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(restore);
                }
            };
            th.start();
        } else {
            Drawable icon =  mContext.getResources().getDrawable(R.drawable.doctor_icon_publicly_nor);
            btn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            btn.setText(mContext.getResources().getString(R.string.publicity));
            item.setVision(1);
            Thread th = new Thread() {
                public void run() {
                    try {
                        if (0 == WebResService.setQuestionVision(Integer.toString(item.getId()), 1)) {
                            return;
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(restore);
                }
            };
            th.start();
        }
    }

	/**
	 * The adapter receives the question itself as well as the list view; reply rows are supplied
	 * later through setList in updateListView.
	 */
	public void initDetailQuestionList(){
		mDetailQuestionAdapter = new DetailQuestionAdapter(mContext, mActivity, mItem);
		mDetailQuestionAdapter.setListView(mListView);
		mListView.setAdapter(mDetailQuestionAdapter);
		mListView.setOnItemLongClickListener(this);
	}
	private void initCommentEdite() {
		FrameLayout  contentLayout = (FrameLayout)findViewById2(R.id.reply_comment_edite);
		// The reply box calls back into this activity for sending text, pictures and recordings,
		// and for starting and stopping the recording overlay.
		mReplyCommentEdite = new ReplyCommentEdite(this);
		mReplyCommentEdite.setReferOnClink(this);
		mReplyCommentEdite.setRecordOnClink(this);
		contentLayout.addView(mReplyCommentEdite.getmMainView());
        if (null != mReplyCommentEdite) {
            // A record tap goes through the permission check before ReplyCommentEdite.recordAction
            // is called.
            mReplyCommentEdite.setOnRecordListener(new ReplyCommentEdite.OnRecordListener() {
                @Override
                public void onRecord() {
                    requestMyPermission();
                }
            });
        }
	}
    /**
     *  RequestPermission
     */
    @AfterPermissionGranted(RC_MY_PERMISSIONS)
    protected void requestMyPermission() {
	    try {
	        // Below Android M the permission is granted at install, so recording starts without
	        // asking.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            if (hasMyPermissions()) {
	                if (null != mReplyCommentEdite) {
	                    mReplyCommentEdite.recordAction();
	                }
	            } else {
	                // When access is missing, the rationale dialog and system prompt are shown;
	                // after a grant EasyPermissions calls this method again because of its
	                // annotation, and recording starts then.
	                EasyPermissions.requestPermissions(
	                        new PermissionRequest.Builder(this, RC_MY_PERMISSIONS, MY_PERMISSIONS)
	                                .setRationale(R.string.permission_of_voice)
	                                .setPositiveButtonText(R.string.rat_posbtn_text)
	                                .setNegativeButtonText(R.string.rat_negbtn_text)
	                                .build());
	            }
	        } else {
	            if (null != mReplyCommentEdite) {
	                mReplyCommentEdite.recordAction();
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    }
    /**
     *  EasyPermissions 回调
     */

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		 // Only a permanent denial sends the user to the app settings screen; a plain denial does
		 // nothing.
		 if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			 new AppSettingsDialog.Builder(this)
			 .setTitle(R.string.denied_dailog_title)
			 .setRationale(R.string.denied_dailog_rationale)
			 .setPositiveButton(R.string.denied_dailog_pos)
			 .setNegativeButton(R.string.denied_dailog_neg)
			 .build().show();
		 }
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the granted or denied callbacks and the
        // method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

	/**
     *  检测权限
     */
    private boolean hasMyPermissions() {
	    return EasyPermissions.hasPermissions(this, MY_PERMISSIONS);
	}


	/**
	 * Shows the loading overlay with an optional hint string; a hint of 0 keeps the current text.
	 */
	private void readyDoTask(int hintText, boolean isRefresh) {
		if (isRefresh) {
			// The pull-to-refresh list is put into its refreshing state too, so endDoTask's
			// onRefreshComplete has a matching state to clear.
			mPullToRefreshListView.setRefreshing(false);
		}
		mLoopLayout.setVisibility(View.VISIBLE);
		if (hintText != 0) {
			mLoopHint.setText(hintText);
		}
		mLoopAnimationDrawable.start();
	}
	
	/**
	 * Undoes readyDoTask and ends any pull gesture; clearing mServiceDataTask marks that no load
	 * is running.
	 */
	private void endDoTask() {
		mLoopAnimationDrawable.stop();
		mLoopLayout.setVisibility(View.GONE);
		mPullToRefreshListView.onRefreshComplete();
		mServiceDataTask = null;
	}

	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
			// On the first resume, a question with no replies shows the empty view without any
			// network call; otherwise the first page is requested. The list is created here so
			// that a reply sent before any load can still be inserted.
			if(isfirstLoad){
				isfirstLoad=false;
				if (mItem.getCommentNum() > 0) {
					refreshContent();
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					mNo_content.setVisibility(View.GONE);
				}else{
					mPullToRefreshListView.setVisibility(View.GONE);
					mNo_content.setVisibility(View.VISIBLE);
					// The empty-state text differs for the asker and for other viewers.
					if(mItem.getUsername().equals(MyApp.sUserInfo.mUsername))
		            	mNo_content_tv.setText(R.string.no_answer_now);
		            else {
		            	mNo_content_tv.setText(R.string.no_answer_now_other);
					}
				}
				if (mQuestionCommentList == null) {
					mQuestionCommentList = new ArrayList<QuestionCommentItem>();
				}
			}
				
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterMsgOnRecever();
		ReplyCommentEdite.stopPlay(false);
	}
	@Override
	public void onBackPressed() {
		// The caller always receives RESULT_OK when this screen is left with Back.
		setResult(RESULT_OK,intent);			
		super.onBackPressed();
	}

	private static final int UPDATE_ADAPTER = 0;
	private void refreshContent() {
		refreshContent(false);
	}
	
	private void loadMoreContent() {
		refreshContent(true);
	}
	
	/**
	 * A new request cancels the one in flight, so only the latest load updates the list. The
	 * overlay is shown only when no pull gesture is already showing progress.
	 */
	private void refreshContent(boolean bLoadMore) {
		if (mServiceDataTask != null) {
			mServiceDataTask.cancel(true);
		}
		mServiceDataTask = new ServiceDataTask(bLoadMore);
		mServiceDataTask.execute();
		if (!mPullToRefreshListView.isRefreshing()) {
			readyDoTask(R.string.online_loading, true);
		}
		
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mReplyCommentEdite!=null){
			// Every result reaches the reply box first, whatever the request code.
			mReplyCommentEdite.onActivityResult(requestCode, resultCode, data);			
		}
	    if(requestCode==REQUEST_BACK_OK){
	    	refreshComment();
	    }
	}
	/**
	 * Fetches one page of replies and merges it into mQuestionCommentList: a refresh replaces the
	 * list, a load-more appends to it.
	 */
	private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<QuestionCommentItem>> {
		boolean mbLoadMore = false;
		public ServiceDataTask(boolean bLoadMore) {
			mbLoadMore = bLoadMore;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!mbLoadMore) {
				// A refresh re-enables paging, since the end may have been reached on an earlier
				// load.
				mPullToRefreshListView.setHasMoreData(true);
			}
		}

		@Override
		protected ArrayList<QuestionCommentItem> doInBackground(Void... params) {
			ArrayList<QuestionCommentItem> tmpList = null;
			try {
				if (!mbLoadMore) {
					// The page number changes on the background thread. Example: with pages 0 and
					// 1 loaded, a load-more asks for page 2; if that comes back empty, the number
					// returns to 1 so the next pull asks for page 2 again.
					mCurrentPageNo = 0;
				} else {
					mCurrentPageNo++;
				}
				tmpList = WebResService.getQuestionCommentList(mCurrentPageNo, questionId);
				if(tmpList == null || tmpList.size()==0){
					mCurrentPageNo--;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mCurrentPageNo--;
			}
			return tmpList;
		}
		
		protected void onPostExecute(ArrayList<QuestionCommentItem> tmpList) {
			// Pages hold up to 10 replies, so a shorter or missing page means the end has been
			// reached and pulling up stops loading more.
			if (tmpList == null || tmpList.size() < 10) {
				mPullToRefreshListView.setHasMoreData(false);
			}
			
			if (mQuestionCommentList == null) {
				mQuestionCommentList = new ArrayList<QuestionCommentItem>();
			}
			
			// A failed fetch leaves the current list untouched, even on a refresh.
			if (tmpList != null) {
				if (!mbLoadMore) {
					mQuestionCommentList.clear();
				}
				mQuestionCommentList.addAll(tmpList);
			}

			
			updateListView(mQuestionCommentList);		
			endDoTask();
			// The reply count is taken from the list after the merge, not from the header's
			// earlier value.
			sysCommentNum(mQuestionCommentList);
			super.onPostExecute(tmpList);
		}
		

		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Updates the adapter and switches between the list and the empty view, based on
	 * mQuestionCommentList rather than the argument.
	 */
	private void updateListView(ArrayList<QuestionCommentItem> list){
		mDetailQuestionAdapter.setList(list);
		
		if(mQuestionCommentList.size()==0){
			mNo_content.setVisibility(View.VISIBLE);
			if(mItem.getUsername().equals(MyApp.sUserInfo.mUsername))
				mNo_content_tv.setText(R.string.no_answer_now);
			else
				mNo_content_tv.setText(R.string.no_answer_now_other);
			mPullToRefreshListView.setVisibility(View.GONE);
		}else{
			mNo_content.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends one praise for the question. resultCode keeps its default of 0 when the host cannot be
	 * resolved.
	 */
	public class PointQuesitonPraiseTask extends AsyncTask<Void, Void, Integer>{
		int resultCode;
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				resultCode=WebResService.pointQuesitonPraise(questionId);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			
		}
		
	}
	
	/**
	 * Shows the reply at once as a placeholder at index 0, with id and floor -1 and "just now" as
	 * its time; showCommentafterSend later replaces or marks this same position.
	 */
	private void showAddComment(String content, String recordPath, String picturePath){
		QuestionCommentItem item = new QuestionCommentItem();
		item.setmId(ALLLIST);
		item.setmQuestionid(questionId);
		item.setmUsername(MyApp.sUserInfo.mUsername);
		item.setmContent(content);
		if(recordPath != null){
			item.setmHasRecord(1);
			item.setmHasPicture(0);
			item.setmRecordUrl(recordPath);
		}else if(picturePath != null){
			item.setmHasRecord(0);
			item.setmHasPicture(1);
			item.setmPictureUrl(picturePath);
		}
		item.setmCreatTime(getResources().getString(R.string.just_now));
		item.setmFloorNumber(ALLLIST);
		if(mQuestionCommentList != null){
			mQuestionCommentList.add(0,item);
			updateListView(mQuestionCommentList);
		}
	}
	/**
	 * Decides whether the current user may reply, opening the login screen when not logged in. A
	 * fixed doctor of "0" means any doctor or the asker may reply; any other value limits replies
	 * to the asker and that doctor.
	 */
	private boolean justReferAllow() {

		if(!MyApp.isLoginOK()) {
			Intent intent=new Intent(mContext,LoginActivity.class);
			mActivity.startActivity(intent);
			return false;
		}
		
		String fixedDoctor = mItem.getFixedDoctor();
		if( !fixedDoctor.equals("0")) {
			if( mItem.getUsername().equals(MyApp.sUserInfo.mUsername) 
					|| MyApp.sUserInfo.mUsername.equals(fixedDoctor)) {
				
				return true;
			} else {
				Toast.makeText(mContext,
						mContext.getResources().getString(R.string.answer_only_famous_doctor),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			
		} else {
			if( mItem.getUsername().equals(MyApp.sUserInfo.mUsername) 
					|| MyApp.sUserInfo.isDoctor() ) {
				
				return true;
			} else {
				Toast.makeText(mContext,
						mContext.getResources().getString(R.string.answer_only_doctor),
						Toast.LENGTH_SHORT).show();
				
				return false;
			}
		}
	}
	@Override
	public void referText(final String Content) {
		// The placeholder is added before the network call, so the list changes even if the send
		// later fails.
		if(!justReferAllow()) {
			
			return;
		}
		showAddComment(Content, null, null);	

		Thread addCommentThread = new Thread(){
			public void run(){
				try {
					// The last two arguments flag a picture and a recording; a text reply sets
					// neither.
					QuestionCommentItem smcti = 
							WebResService.addQuestionComment(questionId, mItem.getUsername(), 
									MyApp.sUserInfo.mUsername, Content,0,0);
					if(smcti != null) {
						addOneComment(1, smcti);
					} else {
						addOneComment(0, smcti);
						// 添加回复失败
						Log.d(TAG, "----------referText------------ add failed");
					}
				} catch (UnknownHostException e) {
					addOneComment(0, null);
					e.printStackTrace();
				} catch (HasDelException e) {
					Log.i("csl", e.toString());
					addOneComment(-1, null);
				} catch (NoPermissionException e) {
					// A refused reply bypasses addOneComment and carries the server message, so
					// the handler can remove the placeholder and show that text.
					Message message=Message.obtain();
					message.what=NO_PERMISSION_REPLY;
					message.arg1=NO_PERMISSION_REPLY;
					message.obj=e.getMessage();
					DetailQuestionActivity.this.mHandler.sendMessage(message);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		addCommentThread.start();
		
	}
	
	@Override
	public void referPicture(final String pictureUrl) {
		if(!justReferAllow()) {
			
			return;
		}
		
		showAddComment(null, null, pictureUrl);
		Thread addCommentThread = new Thread(){
			public void run(){
				try {
					// The comment record is created first with the picture flag set, because the
					// upload needs the new comment's id. If the upload fails, the record is
					// deleted again and the send reported as failed.
					QuestionCommentItem smcti = 
							WebResService.addQuestionComment(questionId, mItem.getUsername(), 
									MyApp.sUserInfo.mUsername, "",1,0);
					if(smcti != null) {
						boolean uploadResult = 
								UploadFile.uploadAskQuestionCommentPicture(pictureUrl,questionId+"",smcti.getmId()+"");	
						if(uploadResult){
							addOneComment(1, smcti);
						}else{
							WebResService.deleteQuestionComment(smcti.getmId() + "");
							addOneComment(0, smcti);
						}
					} else {
						addOneComment(0, smcti);
					}
				} catch (UnknownHostException e) {
					addOneComment(0, null);
					e.printStackTrace();
				} catch(HasDelException e) {
					addOneComment(-1, null);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		addCommentThread.start();
	}

	@Override
	public void referRecord(final String recordPath) {
		if(!justReferAllow()) {
			return;
		}
		
		showAddComment(null, recordPath, null);
		Thread addCommentThread = new Thread(){
			public void run(){
				try {
					// Same two-step send as referPicture, with the recording flag set instead and
					// the recording uploaded under the new comment's id.
					QuestionCommentItem smcti = 
							WebResService.addQuestionComment(questionId, mItem.getUsername(), 
									MyApp.sUserInfo.mUsername, "",0,1);
					if(smcti != null) {
						boolean uploadResult = 
								UploadFile.uploadAskQuestionCommentRecord(recordPath,questionId+"",smcti.getmId()+"");	
						if(uploadResult){
							addOneComment(1, smcti);
						}else{
							addOneComment(0, smcti);
							WebResService.deleteQuestionComment(smcti.getmId() + "");
						}
					} else {
						addOneComment(0, smcti);
					}
				} catch (UnknownHostException e) {
					addOneComment(0, null);
					e.printStackTrace();
				} catch(HasDelException e) {
					addOneComment(-1, null);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		addCommentThread.start();
	}

	@Override
	public void startRecord() {
		showRecordAnimation();
	}

	@Override
	public void stopRecord() {
		HideRecordAnimation();
	}
	
	/**
	 * Runs on the sending thread and passes the result to mHandler for the UI update: 1 for
	 * success, 0 for failure, -1 for a deleted question. On success it also notifies everyone else
	 * who has replied.
	 */
	private void addOneComment(int resultCode, QuestionCommentItem smcti){
		Message msg = new Message();
		msg.obj = smcti;
		msg.arg1 = resultCode;
		if (resultCode == -1) {
			msg.what = QUESTION_HAS_DEL;
		} else {
			msg.what = UPDATE_ADAPTER;
		}
		mHandler.sendMessage(msg);
		if(resultCode == 1) {
			String questionId = smcti.getmQuestionid()+"";
			String questionerId = mItem.getUsername();
			// Called from the sending thread, so the list read here is the one showing the
			// placeholder.
			ArrayList<String> respondents = getRespondents();
			MyApp.getMessageManager().sendAnswerMessage(questionId, questionerId, respondents);
		}
	}
	/**
	 * Handler codes: UPDATE_ADAPTER is 0, QUESTION_HAS_DEL is 1 and NO_PERMISSION_REPLY is -28;
	 * the same -28 also serves as a result code for showCommentafterSend.
	 */
	private static final int NO_PERMISSION_REPLY=-28;
	private static final int QUESTION_HAS_DEL = 1;
	/**
	 * called on ui thread after got result 
	 */
	private Handler mHandler = new Handler(){
		// The deleted-question case passes arg1, which is -1, so the placeholder is marked rather
		// than replaced.
		public void handleMessage(Message msg){
			switch(msg.what) {
			case UPDATE_ADAPTER:
				QuestionCommentItem smcti = (QuestionCommentItem)msg.obj;
				int resultCode = msg.arg1;
				showCommentafterSend(resultCode, smcti);
				break;
			case NO_PERMISSION_REPLY:
				String mess=(String) msg.obj;
				showCommentafterSend(NO_PERMISSION_REPLY, null);
				Toast.makeText(mContext, mess, Toast.LENGTH_SHORT).show();
				break;
			case QUESTION_HAS_DEL:
				Toast.makeText(mContext,
						mContext.getResources().getString(R.string.has_del_cannot_reply),
						Toast.LENGTH_LONG).show();
				showCommentafterSend(msg.arg1, null);
				break;
			}
		}
	};
	/**
	 * Reloads the first page and, on a separate thread, clears the question's new-reply mark with
	 * the one-argument server call.
	 */
	private void refreshComment() {
		refreshContent();
		Thread t = new Thread() {
    		public void run() {
    			try {
    				WebResService.cancleQuestionMark(mItem.getId()+"");
    			} catch (UnknownHostException e) {
    				e.printStackTrace();
    			}
    		}
    	};
    	t.start();
	}
	/**
	 * Resolves the placeholder at index 0 and assumes it is still first in the list. Success
	 * replaces it with the server's reply, 0 sets its id to -2, -1 sets it to -3, and a refused
	 * reply removes it.
	 */
	private void showCommentafterSend(int resultCode,QuestionCommentItem item) {
		if(mQuestionCommentList == null) {
			return ;
		}
		// QUESTION_HAS_DEL equals 1, so this branch is the success path.
		if (resultCode == QUESTION_HAS_DEL || resultCode == 1) {
			if(resultCode == 1){
				/**
				 *  更新评论计数
				 */
				mainPageListAddCommentnum();
				answer.setText(mItem.getCommentNum()+"");
				mQuestionCommentList.set(0, item);
				updateListView(mQuestionCommentList);
				// A doctor's reply also clears the question's new-reply mark.
				if(MyApp.sUserInfo.isDoctor()){
					cancleMark();
				}
			}
		} else if (resultCode == 0) {
			mQuestionCommentList.get(0).setmId(-2);
			updateListView(mQuestionCommentList);
		} else if (resultCode == -1) {
			mQuestionCommentList.get(0).setmId(-3);
			updateListView(mQuestionCommentList);
		} else if(resultCode==NO_PERMISSION_REPLY){
			mQuestionCommentList.remove(0);
			updateListView(mQuestionCommentList);
		}
	}

	/**
	 * The first row's floor number is taken as the reply count, since each page starts with the
	 * highest floor. Example: a first row with floor 7 gives a count of 7; an empty list gives 0.
	 */
	private void sysCommentNum(ArrayList<QuestionCommentItem> mQuestionCommentList) {
		if(mItem == null){
			return;
		}
		int num=0;
		if (mQuestionCommentList.size() > 0) {
			num=mQuestionCommentList.get(0).getmFloorNumber();
		}
		mItem.setCommentNum(num);
		answer.setText(mItem.getCommentNum()+"");
		UpdateManager.getInstance().setmDataIsChange(true);
	}

	/**
	 * Finds the entry for this question in the current main page's list, at the index kept by
	 * UpdateManager and using tab types 0, 1, 4 or 5, and adds one reply to it. Example: an entry
	 * count of 3 sets both that entry and mItem to 4. If no entry is found, the exception is
	 * caught and mItem is left unchanged.
	 */
	private void mainPageListAddCommentnum() {
		/**
		 *  更新评论计数
		 */
		MainPage page = UpdateManager.getInstance().getmCurrentPage();
		QuestionItem item = null;
		try {
			if (page instanceof MainQuestionPage) {
				if(((MainQuestionPage) page).getmCurrentType() == 0) {
					item = (QuestionItem) ((MainQuestionPage)page).getmAllQuestionlist().get(UpdateManager.getInstance().getmDataListIndex());
				}else if(((MainQuestionPage) page).getmCurrentType() == 1) {
					item = (QuestionItem) ((MainQuestionPage)page).getmMyQuestionlist().get(UpdateManager.getInstance().getmDataListIndex());
				}else if(((MainQuestionPage) page).getmCurrentType() == 4) {
					item = (QuestionItem) ((MainQuestionPage)page).getmDoctorAnswerlist().get(UpdateManager.getInstance().getmDataListIndex());
				}else if(((MainQuestionPage) page).getmCurrentType() == 5) {
					item = (QuestionItem) ((MainQuestionPage)page).getmDoctorUnansweredlist().get(UpdateManager.getInstance().getmDataListIndex());
				}
			}else if(page instanceof  MainHomePage){
				item = (QuestionItem) ((MainHomePage)page).getQuestionDataList().get(UpdateManager.getInstance().getmDataListIndex());
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		UpdateManager.getInstance().setmDataIsChange(true);
		try {
			int num=item.getCommentNum()+1;
			item.setCommentNum(num);
			mItem.setCommentNum(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the same main-page entry as mainPageListAddCommentnum and marks the shared data as
	 * changed.
	 */
	private void mainPageListAddPraise(){
		MainPage page = UpdateManager.getInstance().getmCurrentPage();
		if (page instanceof MainQuestionPage) {
			QuestionItem item = null;
			if(((MainQuestionPage) page).getmCurrentType() == 0) {
				item = (QuestionItem) ((MainQuestionPage)page).getmAllQuestionlist().get(UpdateManager.getInstance().getmDataListIndex());
			}else if(((MainQuestionPage) page).getmCurrentType() == 1) {
				item = (QuestionItem) ((MainQuestionPage)page).getmMyQuestionlist().get(UpdateManager.getInstance().getmDataListIndex());
			}else if(((MainQuestionPage) page).getmCurrentType() == 4) {
				item = (QuestionItem) ((MainQuestionPage)page).getmDoctorAnswerlist().get(UpdateManager.getInstance().getmDataListIndex());
			}else if(((MainQuestionPage) page).getmCurrentType() == 5) {
				item = (QuestionItem) ((MainQuestionPage)page).getmDoctorUnansweredlist().get(UpdateManager.getInstance().getmDataListIndex());
			}
		}else if(page instanceof  MainHomePage){
			QuestionItem item = (QuestionItem) ((MainHomePage)page).getQuestionDataList().get(UpdateManager.getInstance().getmDataListIndex());

		}
		UpdateManager.getInstance().setmDataIsChange(true);
	}
	private void mainPageListCancleRedMark() {
		UpdateManager.getInstance().getmCurrentPage();
	}
	/**
	 * Lists distinct reply authors, leaving out the current user and the asker. Example: authors
	 * a, me, b, a and the asker give [a, b].
	 */
	private ArrayList<String> getRespondents() {
		ArrayList<String> list = new ArrayList<String>();
		if(mQuestionCommentList != null){
			for(int i = 0; i < mQuestionCommentList.size(); i++) {
				String name = mQuestionCommentList.get(i).getmUsername();
				if(!list.contains(name) && (!name.equals(MyApp.sUserInfo.mUsername)) 
						&& (!name.equals(mItem.getUsername()))) {
					list.add(name);
				}
			}
		}
		return list;
	}

	private void registerMsgOnRecever() {
		if (MyApp.getMessageManager() != null) {
        	MyApp.getMessageManager().addMessageListener(this);
        }
	}
	
	private void unRegisterMsgOnRecever() {
		if (MyApp.getMessageManager() != null) {
        	MyApp.getMessageManager().removeMessageListener(this);
        }
	}
	

	@Override
	public void onMessageClear(String user) {
		
	}

	@Override
	public void onReceived(final MessageManager.RecvMsgItem rmi) {
		// Type 15 messages carry the question id as the first comma-separated field; only a match
		// with this question triggers a reload.
		int msgType = rmi.mType;
		String other = rmi.mOther;
		String message = rmi.mMessage;
		if(msgType == 15){
			String refreshQuestionId = message.split(",")[0];
			if(refreshQuestionId.equals(mItem.getId()+"")){
				// The listener may be called off the UI thread, so the reload is posted to
				// mhandler rather than run here.
				mhandler.sendEmptyMessage(REFRESH_COMMENT);
			}
		}
	}
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == REFRESH_COMMENT){
				refreshComment();
			}
		}
	};

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mQuestionCommentList == null){
			return false;
		}
		// The adapter row id, not the position, is used as the index into the reply list.
		final QuestionCommentItem item = mQuestionCommentList.get((int)id);
		final MyAlertDialog mMyAlertDialog=new MyAlertDialog(mActivity);
		mMyAlertDialog.setPositive1Button(R.string.copy, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainQuestionPage.copyOperation(null, item, mContext);
				mMyAlertDialog.dismiss();
			}
		});
		mMyAlertDialog.setLine();
		// A delete option is offered only for the user's own replies; copy and dismiss are always
		// offered.
		if (MyApp.sUserInfo.mUsername.equals(item.getmUsername())) {
			mMyAlertDialog.setPositive1Button(R.string.delete, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteOperation(item);
					mMyAlertDialog.dismiss();
				}
			});
			mMyAlertDialog.setLine();
		}
		mMyAlertDialog.setPositive1Button(R.string.dialog_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMyAlertDialog.dismiss();
			}
		});
		return true;
	}

	private void deleteOperation(final QuestionCommentItem item) {
		if(item!=null){
			deleteQuestionItem(item);
		}
		
	}
    /**
     * Deletes one reply on the server, then reloads from the first page. The task returns true
     * even when the host cannot be resolved, so the reload always happens.
     */
    private void deleteQuestionItem(final QuestionCommentItem item) {
    	new AsyncTask<Void, Void, Boolean>(){
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					if (item != null) {
						WebResService.deleteQuestionComment(Integer.toString(item.getmId()));//删除指定的回复
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				return true;
			}
			protected void onPostExecute(Boolean result) {
				refreshContent();
			}
		}.execute();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first closes an open function bar and finishes only on a second press. Other keys
    	// go to the default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		if(mReplyCommentEdite.isFuctionBarVisible()){
    			mReplyCommentEdite.setHideFuctionBar();
    		}else{
    			onBackPressed();
    		}
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}

}
