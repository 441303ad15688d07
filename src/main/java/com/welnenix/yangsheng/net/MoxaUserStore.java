/*
 * Static helpers for an account's moxa users on the server. Adding and deleting delegate to
 * WebTreatService, while listing builds its own GET URL and parses it with MoxaUser.parseList.
 */
package com.welnenix.yangsheng.net;

import com.welnenix.yangsheng.entity.MoxaUser;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebTreatService;
import com.welnenix.yangsheng.util.UriUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 账号下的艾灸用户：在服务器上添加、分页读取（第一页同时缓存到本地）和删除
 */
public class MoxaUserStore {

    public static boolean addMoxaUser(String account, String name, String relation) throws UnknownHostException {
        return WebTreatService.addPatient(account, name, relation);
    }

    /**
     * @return 这一页的艾灸用户，出错时为 null
     */
    public static ArrayList<MoxaUser> fetchMoxaUsers(String cacheKey, String account, int page)
            throws UnknownHostException {
        String url = WebService.URL_MOBILE_SERVER + "treat/getPatientList.php?username=" + UriUtil.encode(account) + "&page=" + page;
        String result = WebService.getRemoteRequest(url);
        // Only page 0 is saved under cacheKey. If result is null, setCacheData deletes that key's
        // file instead of writing.
        if (page == 0) {
            DataCacheManager.getInstance(null).setCacheData(cacheKey, result);
        }
        return MoxaUser.parseList(result);
    }

    public static boolean deleteMoxaUser(String id) throws UnknownHostException {
        return WebTreatService.deletePatient(id);
    }
}
