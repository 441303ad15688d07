/*
 * Holds one user's profile and head icon, and is built from server JSON by fill or build. fill
 * reads the fields, then endBuild works out the age and the icon checksum, and builds the round
 * head icon when this is the logged-in user held in MyApp.sUserInfo. Icon files live under
 * ConfigUtil.getMyDataPath(). They are fetched either on the caller's thread with
 * downloadUserHeadIcon or through a DownloadManager queue. copyFull and copyExtra overwrite one
 * item's fields from another, getJSONInfo writes the profile back out as JSON, and refresh reloads
 * it from WebService on a new thread.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.download.DownloadFile;
import com.welnenix.yangsheng.download.DownloadManager;
import com.welnenix.yangsheng.service.WebService;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserItem 
{
	public static final char NONE = 'N';
	public static final char MAN  = 'M';
	public static final char WOMAN= 'W';
	/**
	 * ifHasPwd is compared against these flags; it holds -2 until fill runs, and fill stores -1
	 * when the key is missing.
	 */
	public static final int HAS_PWD = 1;//有密码标识
	public static final int NO_PWD = 0;//无密码标识


	private static final String ID_DOCTOR = "D";

	/***获取用户时需要 **/
	public String	mUsername	 = null ;								// 需要保存的用户名
	public String	mPasswd		 = null ;								// 需要保存的密码
	public String   mMobile		 =null;     			//手机号
	/*** end **/

	private String mOpenId = null;
	private String mOpenType = null;
	private String mHeadIconUrl = null;
	private String mHeadIconChecksum = null;
	private String mQQ = null;
	private String mWeiXin = null;
	private String mNickname = null;
	/**
	 * Only NONE and WOMAN pick a different default image id; any other char, including MAN, keeps
	 * the man image.
	 */
	private char mSex = NONE;
	private String mBirthday = null;
	private String mTelephone = null;
	private String mSignature = null;
	private String mCreateTime = null;
	private String mEmail = null;
	/**
	 * -2 marks "never filled"; after fill the value is 0, 1 or the fallback -1.
	 */
	private int ifHasPwd = -2;// 是否有修改过密码(或者设置过密码)的标识 0:无，1:有

	private Drawable mHeadIcon = null;
	private Drawable mDefautIcon = null;
	private int mAge = 0;
	private String mMachine = null;
	private int mLevel = 0;
	private int mScore = 0;

	private String mIdentity = null;
	private DoctorDatumItem mDoctorInfo = null;


	private int todaySign;
	private String easePassword;//环信登录的密码

	//会员字段
	private boolean vip = false;
	/**
	 * -1 when the server sent no "vip_deadline".
	 */
	private long deadline = -1;

	private UserItem user = null;

	@Deprecated
	public boolean isVIP()
	{
		// A level of 10 or more counts as VIP under this older rule; isVip reads the separate
		// server flag instead.
		return mLevel >= 10;
	}
	@Deprecated
	public void setVIP()
	{
		if ( mLevel < 10 )
			mLevel = 10 ;
	}

	// 判断是否是同一个用户
	public boolean isSelf( UserItem otherUser )
	{
		// A user with no username never matches, even another user whose username is also null.
		if ( mUsername == null )
			return false ;
		
		return mUsername.equals(otherUser.mUsername) ;
	}
	
	public boolean isValid()
	{
		return !TextUtils.isEmpty(mUsername) ;
	}

	public String getShowName()
	{
		// Falls back from nickname to username, then to "". mUsername must be non-null here or
		// equals throws.
		if ( !TextUtils.isEmpty(mNickname))
			return mNickname;
		else if ( !mUsername.equals(""))
			return mUsername;
		else
			return "";
	}

	public void changeHeadPictureChechSum (String checkSum){
		// Keeps everything before the first "=" and replaces the rest. For example
		// "img/ab12.jpg?Checksum=ab12" becomes "img/ab12.jpg?Checksum=" plus the new value. A URL
		// with no "=" ends up as the bare url followed by "=" and the new value.
		String userString [] = mHeadIconUrl.split("=");
		mHeadIconUrl = userString[0]+"="+checkSum;
	}
	
	public void clear()
	{
		// Resets by copying a freshly built item. mEmail, mAge and mDefautIcon are not among the
		// copied fields, so they keep their old values.
		copyFull(new UserItem() );
	}
	
	public void copyFull( UserItem item )
	{
		// copyExtra returns early when item is this or null, but the lines below still read item,
		// so a null item throws here.
		copyExtra(item);
		
		mUsername = item.mUsername;
		mPasswd = item.mPasswd ;

		mOpenId = item.mOpenId;
		mOpenType = item.mOpenType;
	}
	
	public void copyExtra(UserItem item)
	{
		if ( this == item || null == item)
			return ;
		
		mHeadIconUrl = item.mHeadIconUrl;
		// The Drawable and the DoctorDatumItem are shared by reference, not duplicated.
		mHeadIcon = item.mHeadIcon;
		mHeadIconChecksum = item.mHeadIconChecksum ;
		mQQ = item.mQQ;
		mWeiXin = item.mWeiXin;
		mNickname = item.mNickname;
		mSex = item.mSex;
		mBirthday = item.mBirthday;
		mTelephone = item.mTelephone;
		mSignature = item.mSignature;
		mCreateTime = item.mCreateTime;

		mMobile = item.mMobile;
		mLevel = item.mLevel;
		mScore = item.mScore;
		mMachine = item.mMachine;
		mIdentity = item.mIdentity;
		mDoctorInfo = item.mDoctorInfo;

		ifHasPwd = item.ifHasPwd;
		todaySign = item.todaySign;
		easePassword =item.easePassword;
		vip = item.vip;
		deadline = item.deadline;
	}
	
	public static UserItem build( JSONObject json ) throws JSONException
	{
		UserItem userItem = new UserItem();

		// Missing required keys make getString throw, so build returns no item in that case.
		userItem.fill(json);

		return userItem ;
	}

	public void fill(String str){
		try {
			if (!TextUtils.isEmpty(str)){
				// A parse failure is only printed. Because fill assigns field by field, fields set
				// before the failing key keep their new values.
				fill(new JSONObject(str));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void fill(JSONObject json) throws JSONException
	{
		// getString requires uid, qq, weixin, nickname, sex, birthday, telephone and sig, and
		// getInt requires level. The opt* reads fall back to "", 0 or the given default.
		mUsername		= json.getString( "uid" );
		mOpenId = json.optString("open_id");
		mHeadIconUrl		= json.optString("headicon_url");
		mQQ			= json.getString("qq");
		mWeiXin = json.getString("weixin");
		mNickname = json.getString("nickname");
		String strSex = json.getString("sex");
		// Only the first character of the sex string is kept, and an empty string becomes NONE.
		mSex = TextUtils.isEmpty(strSex) ? NONE : strSex.charAt(0);
		mBirthday = json.getString("birthday");
		mTelephone = json.getString("telephone");
		mSignature = json.getString("sig");
		mCreateTime = json.optString("create_time", "");
		mEmail = json.optString("email");

		mLevel	   = json.getInt("level");
		mScore	   = json.optInt("score");
		mMachine	= json.optString("machine");

		mIdentity = json.optString("identity");

		ifHasPwd = json.optInt("ifHasPwd",-1);   //   0:无   1：有
		setEasePassword(json.optString("ease_password"));
		setIfHasPwd(json.optInt("ifHasPwd", -1));
		setTodaySign(json.optInt("todaySign",0));
		setVip(json.optInt("vip",0)>0);
		setDeadline(json.optLong("vip_deadline",-1));

		if ( json.has("icon_checksum"))
			mHeadIconChecksum = json.getString("icon_checksum");

		// openIdIsEmpty loads MyApp.sUserInfo, which endBuild then compares against, so it must
		// run before endBuild.
		openIdIsEmpty(this);
		mMobile = json.optString("mobile");//手机号
		endBuild() ;
	}
	public void openIdIsEmpty(UserItem info){
		MyApp.loadUserInfo();
		// When this item has no open id and the logged-in account's open type is "dynamic", the
		// logged-in open id is borrowed.
		if (TextUtils.isEmpty(info.mOpenId)&&MyApp.sUserInfo.getOpenType().equals("dynamic")){
			info.mOpenId=MyApp.sUserInfo.getOpenId();
		}
	}
	
	private void endBuild()
	{
		// Only the logged-in user's icon is decoded eagerly; other users' icons are built on
		// demand.
		if ( mUsername.equals(MyApp.sUserInfo.mUsername) )
			buildHeadIcon() ;

		if ( mSignature == null )
			mSignature = "";

		mAge = calAgeByBirthday(mBirthday) ;

		// 未返回校验值时从头像地址中提取
		if ( mHeadIconChecksum == null )
		{
			if ( !TextUtils.isEmpty(mHeadIconUrl ) )
			{
				// mHeadIconChecksum 取mHeadIconUrl中最后一个“/”之后的部分，到“.”为止；
				int pos = mHeadIconUrl.lastIndexOf("/") + 1;
				int pos1 = mHeadIconUrl.indexOf('.', pos);
				if ( pos1 < 0 )
					pos1 = mHeadIconUrl.length();
				mHeadIconChecksum = mHeadIconUrl.substring(pos, pos1);
			}
		}
		// The checksum is appended as a query, so "img/ab12.jpg" becomes
		// "img/ab12.jpg?Checksum=ab12". changeHeadPictureChechSum and hasHeadIcon later read the
		// part after "=".
		if ( mHeadIconChecksum != null )
			mHeadIconUrl = mHeadIconUrl + "?Checksum=" + mHeadIconChecksum;

	}

	/**
	 * Set to true only when a temp icon file is loaded, and never reset in this class.
	 */
	private boolean mUserHeadIconIsChanged = false ;
	public boolean userHeadIconIsChanged( )
	{
		return mUserHeadIconIsChanged ;
	}

	public void buildHeadIcon( )
	{
		buildHeadIcon(false);
	}

	public String getHeadIconChecksum() {
		return mHeadIconChecksum;
	}

	/**
	 * Synchronized because the download paths and refresh can rebuild the icon on other threads
	 * while the UI reads mHeadIcon.
	 */
	public synchronized void buildHeadIcon( boolean isTmpFile )
	{
		Context context = MyApp.getInstance();

		// Cleared first, so the icon stays null if decoding or rounding fails.
		mHeadIcon = null ;

		String headPicPath = null;
		if(isTmpFile) {
			headPicPath = getUserHeadTempPath();
			mUserHeadIconIsChanged = true ;
		} else  if (isUserHeadIcon()) {
			headPicPath = getUserHeadPath();
			Log.i( "TAG" , "--head-hehe-" + headPicPath);
		}

		Bitmap loadBitmap = null;
		// A missing or absent file falls back to a bundled drawable, so there is an icon even
		// before the download finishes.
		if (headPicPath != null && new File(headPicPath).exists())
			loadBitmap = ImageUtil.loadBitmap(context, headPicPath);
		else {
			int defaultImgid = R.drawable.sex_man;
			if (mSex == WOMAN)
				defaultImgid = R.drawable.sex_woman;
			else if (mSex == NONE)
				defaultImgid = R.drawable.sex_none;
			loadBitmap = ImageUtil.drawableToBitmap(context
					.getResources().getDrawable(R.drawable.login_icon_2));
		}

		// Each outcome is rounded the same way before it is wrapped for display.
		if (loadBitmap != null)
			loadBitmap = ImageUtil.makeRoundBitmap(loadBitmap);

		if (loadBitmap != null)
			mHeadIcon = new BitmapDrawable(context.getResources(), loadBitmap);
	}

	private void creatDefautIcon(){
		mDefautIcon = null;
		Context context = MyApp.getInstance();
		Bitmap loadBitmap = ImageUtil.drawableToBitmap(context.getResources()
				.getDrawable(R.drawable.icon_login_default_head));
		if (loadBitmap != null)
			loadBitmap = ImageUtil.makeRoundBitmap(loadBitmap);

		if (loadBitmap != null)
			mDefautIcon = new BitmapDrawable(context.getResources(), loadBitmap);
	}

	/**
	 * Always uses the permanent path and the login default image, and fills mDefautIcon as well,
	 * which getDefautHeadIcon returns.
	 */
	public void buildLoginHeadIcon() {
		creatDefautIcon();
		String headPicPath = getUserHeadPath();
		Context context = MyApp.getInstance();
		mHeadIcon = null;
		Bitmap loadBitmap = null;
		if (headPicPath != null && new File(headPicPath).exists())
			loadBitmap = ImageUtil.loadBitmap(context, headPicPath);
		else {
			loadBitmap = ImageUtil.drawableToBitmap(context.getResources()
					.getDrawable(R.drawable.icon_login_default_head));
		}
		if (loadBitmap != null)
			loadBitmap = ImageUtil.makeRoundBitmap(loadBitmap);
		if (loadBitmap != null)
			mHeadIcon = new BitmapDrawable(context.getResources(), loadBitmap);
	}
	
	public String  getUserHeadPath()
	{
		StringBuilder sb = new StringBuilder( ConfigUtil.getMyDataPath());
		// The logged-in user always maps to the single file headicon.jpg. Other users go under
		// head/, named by checksum, or by username when there is no checksum.
		if ( isSelf( MyApp.sUserInfo) )
		{
			sb.append("/headicon.jpg");
		}
		else
		{
			sb.append("/head/");
			if (TextUtils.isEmpty(mHeadIconChecksum))
				sb.append(toHeadFileName(mUsername));
			else
				sb.append(toHeadFileName(mHeadIconChecksum));
		}

		return sb.toString() ;
	}

	private static String toHeadFileName(String name)
	{
		// String.valueOf turns null into "null". Replacing slashes and a lone "." or ".." keeps
		// the name inside the head/ folder; for example "a/b" becomes "a_b".
		String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_');
		if (fileName.equals(".") || fileName.equals(".."))
			fileName = fileName.replace('.', '_');
		return fileName;
	}
	
	public String  getUserHeadTempPath()
	{
		StringBuilder sb = new StringBuilder( ConfigUtil.getMyDataPath());
		if ( isSelf( MyApp.sUserInfo) )
		{
			sb.append("/tmp_headicon.jpg");
		}
		else
		{
			sb.append("/head/tmp_");
			// Other users' temp names always use the checksum, with no username fallback.
			sb.append(toHeadFileName(mHeadIconChecksum));
		}

		return sb.toString() ;
	}
	
	private boolean isUserHeadIcon()
	{
		// A URL alone is enough, because endBuild can work out a checksum from it.
		return ( !TextUtils.isEmpty(mHeadIconChecksum) || !TextUtils.isEmpty(mHeadIconUrl));
	}

	public boolean downloadUserHeadIcon()
	{
		// Returns true when there is nothing to fetch or the file already exists. It downloads on
		// the caller's thread, so it must not run on the UI thread.
		if ( !isUserHeadIcon() )
			return true ;
		
		String filePath = getUserHeadPath() ;
		String headiconUrl = mHeadIconUrl ;

		if ( new File(filePath).exists() )
			return true ;
		// DownloadFile.down returning 0 means success. The icon is rebuilt either way, falling
		// back to the default image on failure.
		boolean success = (DownloadFile.down(headiconUrl, filePath) == 0);
		buildHeadIcon() ;
		
		return success ;
	}
	
	public boolean isNeedDownloadHeadIcon()
	{
		if ( !isUserHeadIcon())
			return false ;
		
		String filePath = getUserHeadPath() ;
		if ( new File(filePath).exists() )
			return false ;
		
		return true ;
	}
	
	public void addDownloadHeadIconTask(DownloadManager  manager )
	{
		if ( manager == null )
			return ;
		
		if ( !isNeedDownloadHeadIcon() )
			return ;
		
		String filePath = getUserHeadPath() ;
		String headiconUrl = mHeadIconUrl ;
		// The username is passed as the key of this "head" task, and nothing is queued when the
		// file already exists.
		manager.queueDownload("head", mUsername, headiconUrl, filePath, -1);	
	}

	public String getJSONInfo() throws JSONException
	{
		JSONObject json = new JSONObject();

		// The keys differ from those fill reads ("username" against "uid", "deadline" against
		// "vip_deadline", and a boolean vip against an int), so fill cannot read this string back
		// as it stands.
		json.put("username", mUsername);
		json.put("open_id", mOpenId);
		json.put("qq", mQQ);
		json.put("weixin", mWeiXin);
		json.put("nickname", mNickname);
		// Concatenating with "" stores the sex char as a one-letter string.
		json.put("sex", mSex + "");
		json.put("birthday", mBirthday);
		json.put("telephone", mTelephone);
		json.put("sig", mSignature);
		json.put("create_time", mCreateTime);

		json.put("mobile", mMobile);
		json.put("level", mLevel);
		json.put("score", mScore);
		json.put("headicon_url", mHeadIconUrl);
		json.put("machine", mMachine);

		json.put("identity", mIdentity);
		json.put("ifHasPwd",ifHasPwd);
		json.put("todaySign",todaySign);
		json.put("vip",vip);
		json.put("deadline",deadline);

		return json.toString();
	}
	
    public static int calAgeByBirthday(String dateOfBirth){
        int age = 0;
        if (TextUtils.isEmpty(dateOfBirth))
            return 0;
        // This exact string is treated as "no birthday set" and gives age 0.
        if (dateOfBirth.equals("1988-08-08"))//过滤是否设置生日
        	return 0;
        try {
        	int mepY, yearOfBirth, mepM, monOfBirth, mepD, dayOfBirth;
        	if (dateOfBirth.contains("-"))
            {
            	// Dashed input is year-month-day; anything else is split on "/" as day/month/year.
            	// Too few parts or non-numeric parts throw, and the catch returns 0.
            	String[] dates = dateOfBirth.split("-");
				yearOfBirth = Integer.valueOf(dates[0]);
				monOfBirth = Integer.valueOf(dates[1]);
				dayOfBirth = Integer.valueOf(dates[2]);       
            }
        	else
        	{
        		String[] dates = dateOfBirth.split("/");
				yearOfBirth = Integer.valueOf(dates[2]);
				monOfBirth = Integer.valueOf(dates[1]);
				dayOfBirth = Integer.valueOf(dates[0]);
        	}

            Calendar cal = Calendar.getInstance();
            mepY = cal.get(Calendar.YEAR);
            // Calendar.MONTH 从0开始，生日中的月份从1开始
            mepM = cal.get(Calendar.MONTH) + 1;
            mepD = cal.get(Calendar.DAY_OF_MONTH);

            // The age drops by one until the birthday is reached this year. For example, month 5
            // day 20 checked on month 5 day 19 gives the year difference minus one.
            age = mepY - yearOfBirth;
            if ((mepM < monOfBirth)
                    || ((mepM == monOfBirth) && (mepD < dayOfBirth))) {
                age--;
            }
        } catch (Exception e) {
        	MyLog.loge( "Error birthday: " + dateOfBirth);
            e.printStackTrace();
            return 0;
        }
        // The result is clamped to 0..99, so a birth date in the future gives 0.
        if (age < 0)
            age = 0;
        else {
            if (age > 99)
                age = 99;
        }
        return age;
    }

	public String getOpenId() {
		return mOpenId;
	}

	public String getOpenType() {
		return mOpenType;
	}

	public void setOpenId(String mOpenId,String mOpenType) {
		this.mOpenId = mOpenId;
		this.mOpenType = mOpenType;

	}

	public String getQQ() {
		return mQQ;
	}

	public void setQQ(String mQQ) {
		this.mQQ = mQQ;
	}

	public String getWeiXin() {
		return mWeiXin;
	}

	public void setWeiXin(String mWeiXin) {
		this.mWeiXin = mWeiXin;
	}

	public String getJiuDFname() {
		return mUsername;
	}

	public void setJiuDFname(String mJiuDFname) {
		this.mUsername = mJiuDFname;
	}

	public String getNickname() {
		return mNickname;
	}

	public void setNickname(String mNickname) {
		this.mNickname = mNickname;
	}

	public char getSex() {
		return mSex;
	}

	public void setSex(char mSex) {
		this.mSex = mSex;
	}

	public String getBirthday() {
		return mBirthday;
	}

	public void setBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}

	public String getTelephone() {
		return mTelephone;
	}

	public void setTelephone(String mTelephone) {
		this.mTelephone = mTelephone;
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String mSignature) {
		this.mSignature = mSignature;
	}

	public String getEmail() {
		return mEmail;
	}

	/**
	 * Fetches this user's info again from the server on a background thread.
	 */
	public void refresh() {
		// WebService.getUserInfo writes the result into this same instance from the new thread. A
		// network failure is only printed, and the old values stay.
		new Thread() {
			@Override
			public void run() {
				try {
					WebService.getUserInfo(mUsername, UserItem.this);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public Drawable getHeadIcon() {
		return mHeadIcon;
	}

	public Drawable getDefautHeadIcon() {
		return mDefautIcon;
	}

	public int getAge() {
		return mAge;
	}

	public void setAge(int mAge) {
		this.mAge = mAge;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public String getMachineID() {
		return mMachine;
	}

	public void setMachineID(String mMachineID) {
		this.mMachine = mMachineID;
	}

	public int getScore() {
		return mScore;
	}

	public int getTodaySign() {
		return todaySign;
	}

	public String getEasePassword() {
		return easePassword;
	}

	public void setEasePassword(String easePassword) {
		this.easePassword = easePassword;
	}

	public void setTodaySign(int todaySign) {
		this.todaySign = todaySign;
	}
	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public int getIfHasPwd() {
		return ifHasPwd;
	}

	public void setIfHasPwd(int ifHasPwd) {
		this.ifHasPwd = ifHasPwd;
	}

	public String getHeadIconUrl(){
		return mHeadIconUrl;
	}

	public void setHeadIconUrl(String headUrl){
		this.mHeadIconUrl = headUrl;
	}

	/** 身份为医生 */
	public boolean isDoctor()
	{
		// A doctor is marked by the identity code "D". isMaster relies instead on the attached
		// doctor info.
		return mIdentity != null && mIdentity.equals(ID_DOCTOR);
	}

	/** 身份为 机构管理者 */
	public boolean isMaster()
	{
		return mDoctorInfo != null && mDoctorInfo.isMaster();
	}

	/** 获取用户身份 */
	public String getIdentity()
	{
		return mIdentity == null?"":mIdentity;
	}

	public void setDoctorInfo(DoctorDatumItem doctorInfo)
	{
		mDoctorInfo = doctorInfo;
	}

	public DoctorDatumItem getDoctorInfo()
	{
		return mDoctorInfo;
	}

	// 用于服务通聊的医生
	public static UserItem buildServiceDoctor(JSONObject json)
	{
		UserItem user = new UserItem();

		try
		{
			// If a key is missing, the later fields stay at their defaults and mIdentity is not
			// set, so isDoctor returns false for that user.
			user.mUsername = json.getString("username");
			user.mNickname = json.getString("nickname");
			user.mTelephone = json.getString("telephone");
			user.mIdentity = ID_DOCTOR ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return user;

	}


	// 简单判断头像地址中最后一个“=”之后是否超过5个字符
	public static boolean hasHeadIcon(String headiconUrl)
	{
		boolean ret = false ;
		if ( !TextUtils.isEmpty(headiconUrl) && headiconUrl.length() > 0 )
		{
			// With no "=", i is -1, so any URL longer than 5 characters passes. For
			// "a?Checksum=abcdef", i is 10 and the length 17 is greater than 16, so it is true.
			int i = headiconUrl.lastIndexOf("=");
			if ( headiconUrl.length() > i+ 5 + 1 )
				ret = true ;
		}

		return ret ;
	}

}
