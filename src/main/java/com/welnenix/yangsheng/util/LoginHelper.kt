/*
 * Runs login and profile-sync network calls off the main thread with RxJava 1. Each login wraps
 * blocking WebService and MyApp calls in Observable.just(...).map on the io scheduler. It hands
 * the integer result code to the caller's callback on the Android main thread. A WeChat login also
 * passes the fetched WeChat profile to updateUserInfo, which runs its own background chain.
 */
package com.welnenix.yangsheng.util

import android.text.TextUtils
import com.google.gson.Gson
import com.welnenix.common.extension.logI
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.download.DownloadFile
import com.welnenix.yangsheng.download.UploadFile
import com.welnenix.yangsheng.service.WebCommonService
import com.welnenix.yangsheng.service.WebService
import com.welnenix.yangsheng.service.WebUserService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object LoginHelper {
    private val TAG=LoginHelper::class.java.simpleName
    fun loginByWX(auth:String,result:(Int)->Unit) {
        Observable.just(auth).map {

            // ret stays ERROR_UNKNOW_HOST if a call before the login throws; if the login succeeds
            // and the profile fetch then throws, the login's code is still returned.
            var ret = WebService.ERROR_UNKNOW_HOST
            try {
                val wxOpenIdItem = WebCommonService.getWXOpenId("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", auth)
                val openid = wxOpenIdItem.openid
                ret = MyApp.loginInBackgroundByOpenId(openid, "weixin")

                val item = WebCommonService.getWXUserInfo(openid, wxOpenIdItem
                        .access_token)
                updateUserInfo(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ret
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    result(it)
                }

    }

    fun loginByAccount(account:String,password:String,result:(Int)->Unit){
        Observable.just(account).map {
            var ret=WebService.ERROR_UNKNOW_HOST
            try {
                val name=WebService.getUsernameByAccount(account)
                // An empty or null username ends the map at once with ERROR_INVALID_NAME, skipping
                // the password login.
                if(TextUtils.isEmpty(name)) return@map WebService.ERROR_INVALID_NAME
                ret=MyApp.loginInBackground(name,password)//调用登录
            } catch (e:Exception) {
                e.printStackTrace()
            }
            ret
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    result(it)
                }
    }

    fun updateUserInfo(item: WXUserInfoItem?) {
        if(item==null) return

        Observable.just(item).map {
            val user= MyApp.sUserInfo

            if(user!=null){
                val map= LinkedHashMap<String,String>()

                // A nickname counts as unset when it is null, empty or starts with "用户", and only
                // then is the WeChat nickname sent.
                if((null ==user.nickname)||(TextUtils.isEmpty(user.nickname))||(user.nickname.startsWith("用户"))) {
                    map.put("nickname", it?.nickname!!)
                }

                // 'N' marks an unset sex; WeChat sex 1 becomes 'M' and any other value, 0 or 2
                // alike, becomes 'W'.
                if(user.sex=='N') {
                    user.sex= if(it.sex==1) 'M' else 'W'
                    map.put("sex",""+user.sex)
                }

                // modifyUserInfo is called even when neither field was added, sending an empty
                // JSON object.
                val resp=WebUserService.modifyUserInfo(Gson().toJson(map))
                logI(TAG,"===resp={"+resp+"}====map="+map+"=")

                // The head image is downloaded only when the user has no head-icon checksum, and
                // it is uploaded only if down returns 0.
                if(TextUtils.isEmpty(user.headIconChecksum)){
                    val ret=DownloadFile.down(it.headimgurl,user.userHeadPath)
                    if(ret==0){
                        val upRet=UploadFile.uploadHeadIcon(user.userHeadPath)
                        if(upRet) logI("TAG","the threed login headIcon upload succeed")
                    }
                }

                return@map WebService.getUserInfo(user.mUsername,MyApp.sUserInfo)

            }
            return@map null
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

    }




}
