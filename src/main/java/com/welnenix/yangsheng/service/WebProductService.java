/*
 * Static helpers for shop data: an advert list and product details from a fixed shop host, plus
 * service-consultation submit and list calls on URL_MOBILE_SERVER. Each sends one GET through
 * getRemoteRequest and builds model objects from the JSON reply. The first two swallow host and
 * JSON errors. The consultation calls let UnknownHostException propagate and return null for an
 * empty reply, a non-zero error or bad JSON.
 */
package com.welnenix.yangsheng.service;

import android.net.Uri;
import android.text.TextUtils;

import com.welnenix.yangsheng.shop.model.Advertise;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.util.ServiceConsultationItem;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebProductService extends WebService {

    public static ArrayList<Advertise> getVertiseList() {
        ArrayList<Advertise> list = null;
        try {
            String urlStr = "http://192.168.1.44/ecshop/upload/mobile/index.php?&m=custom&c=index&a=advert_list";
            String httpResult = getRemoteRequest(urlStr);
            JSONArray array = new JSONArray(httpResult);
            // The list exists before the loop, so a JSON failure partway through returns only the
            // adverts built so far. A failure in the JSONArray constructor leaves the result null.
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(Advertise.createFromJSON(array.getJSONObject(i)));
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Product getProductById(String id) {
        try {
            // The id is appended without encoding; any failure gives null.
            String url = "http://192.168.1.44/ecshop/upload/mobile/index.php?&m=custom&c=goods&a=goods_info&id=" + id;
            String httpResult = getRemoteRequest(url);
            JSONObject object = new JSONObject(httpResult);
            return Product.createFromJSON(object);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 服务咨询
     */
    public static ServiceConsultationItem addServiceConsultation(String name, String content, int type) throws UnknownHostException {
        // Name and content pass through Uri.encode, so spaces and non-ASCII text survive in the
        // query. The item is built from the whole reply object only when error is 0. Any
        // exception, a missing error key included, leaves the result null.
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("user/addServiceConsultation.php");
        urlBuilder.append("?username=").append(Uri.encode(name));
        urlBuilder.append("&content=").append(Uri.encode(content));
        urlBuilder.append("&type=").append(type);
        String httpResult = getRemoteRequest(urlBuilder.toString());
        ServiceConsultationItem consultationItem = null;

        if (!TextUtils.isEmpty(httpResult)) {
            try {
                JSONObject object = new JSONObject(httpResult);
                if (object.getInt("error") == 0) {
                    consultationItem = ServiceConsultationItem.build(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return consultationItem;
    }

    /**
     * 服务咨询
     * @param page
     * @return
     * @throws UnknownHostException
     */
    public static ArrayList<ServiceConsultationItem> getServiceConsultationList(String username, int page) throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("user/getServiceConsultationList.php");
        // The username here is appended without encoding, unlike in addServiceConsultation.
        urlBuilder.append("?username=").append(username);
        urlBuilder.append("&page=").append(page);
        String httpResult = getRemoteRequest(urlBuilder.toString());

        if (!TextUtils.isEmpty(httpResult)) {
            try{
                JSONObject respBean = new JSONObject(httpResult);
                int errorCode = respBean.getInt("error");
                if (errorCode == 0) {
                    // getString also accepts an array value as its JSON text, so data may arrive
                    // either way. A non-zero error falls through to null.
                    String data = respBean.getString("data");
                    JSONArray array = new JSONArray(data);
                    int count = array.length();
                    ArrayList<ServiceConsultationItem> list = new ArrayList<ServiceConsultationItem>();
                    for(int i = 0 ; i < count; i++){
                        ServiceConsultationItem item = ServiceConsultationItem.build(array.getJSONObject(i));
                        list.add(item);
                    }
                    return list;
                }
            }catch(JSONException err){
                err.printStackTrace();
            }
        }
        return null;
    }
}
