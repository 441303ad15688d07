/*
 * Wraps the mobile server's treatment scripts as static calls. Each call appends a treat/ script
 * path and its parameters to the inherited server base URL and sends it through the inherited GET
 * or POST helpers. It then reduces the reply to a boolean, an int or a list. The boolean calls
 * treat a JSON reply whose "error" field is 0 as success. Patient list replies also carry a "data"
 * array, and each entry becomes a TreatItem. addTreatInf sends nothing itself; it queues a JSON
 * record in UserBehaviorManager.TreatInfo.
 */
package com.welnenix.yangsheng.service;

import android.text.TextUtils;

import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.model.UserBehaviorManager;
import com.welnenix.yangsheng.util.TreatItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebTreatService extends WebService{
	
	public WebTreatService(){
		
	}
	
	/**
	 * Percent-encodes a query value as UTF-8 so that spaces, ampersands or non-ASCII text cannot
	 * split the URL; for example, "a b&c" becomes "a+b%26c". Null comes back as null, and
	 * StringBuilder.append then writes the text "null".
	 */
	private static String encodeQueryValue(String value){
		if(value == null){
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/*
     * addPatient: returns true when the server reports error code 0, otherwise false
     * */
    public static boolean addPatient( String username, String patientid, String relation)throws UnknownHostException{
    	// Stays false for an empty reply, text that is not JSON, a missing "error" field or a
    	// nonzero code, since the catch swallows every parse failure.
    	boolean ret = false;
    	
    	StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
    	url.append("treat/addPatient.php")
    	.append("?username=").append(encodeQueryValue(username))
    	.append("&patientid=").append(encodeQueryValue(patientid))
    	.append("&relation=").append(encodeQueryValue(relation));
     	
    	String result = getRemoteRequest(url.toString());
    	if(!TextUtils.isEmpty(result)){
    	  try {
    		  JSONObject jObj = new JSONObject(result);
    		  
    		  int errorCode = jObj.getInt("error");
        	  if(errorCode == 0){
        		 ret = true;
        	  }
    	  }catch(Exception e){
    		  e.printStackTrace();
    	  }
    	}
    	
    	return ret;
    }
    
    public static ArrayList<TreatItem> getPatientList(String CACHE_KEY,String username, int page)throws UnknownHostException{
    	StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
    	url.append("treat/getPatientList.php")
    	.append("?username=").append(encodeQueryValue(username))
    	.append("&page=").append(page);
    	
    	// Null means an empty reply, a nonzero code or a JSON failure before the list exists; an
    	// empty list means success with no records.
    	ArrayList<TreatItem> list = null;
    	String result = getRemoteRequest(url.toString());
    	
    	// only the first page is cached
    	if(page == 0){
    		// The raw reply reaches the cache before it is checked, so an empty or error reply for
    		// page 0 is passed to setCacheData too.
    		DataCacheManager.getInstance(null).setCacheData(CACHE_KEY, result);
    	}
    	
    	if(!TextUtils.isEmpty(result)){
    		try{
    			JSONObject jObj = new JSONObject(result);
	      		  
	      		  int errorCode = jObj.getInt("error");
	      		  if(errorCode == 0){
	      			  String strData = jObj.getString("data");
	      			  JSONArray array = new JSONArray(strData);
	      			  
	      			  int length = array.length();
	      			  // If a later entry fails to parse, the catch returns the items built so far
	      			  // rather than null.
	      			  list = new ArrayList<TreatItem>();
	      			  for(int i = 0; i < length; i++){
	      				  TreatItem item = TreatItem.build(array.getJSONObject(i));
	      				  list.add(item);
	      			  }
	      		  }
    		}catch(JSONException e){
    			e.printStackTrace();
    		}
    	}
    	return list;
    }
    
    public static boolean addTreatInf( String pid, String param, String startTime, String endTime) throws UnknownHostException{
    	
    	// Only a failure while building or queueing the record turns this false; nothing here
    	// depends on the server.
    	boolean ret = true;
    	if(TextUtils.isEmpty(pid) ||pid.equals("null")){//无绑定情况用空串表示
    		pid ="";
    	}
    	
    	if(TextUtils.isEmpty(param) || param.equals("null")){
    		param = "";
    	}
    	
    	// Short keys hold the values: pid, s for param, m for startTime and i for endTime. For
    	// example, pid null and param "x" give {"pid":"","s":"x",...}.
    	JSONObject obj = new JSONObject();
    	try {
    		obj.put("pid", pid);
        	obj.put("s", param);
        	obj.put("m", startTime);
        	obj.put("i", endTime);
        	
        	UserBehaviorManager.TreatInfo.add(obj.toString());
    	} catch (Exception e) {
    		e.printStackTrace();
    		ret = false;
    	}
    	return ret;
    }
    
    public static boolean deletePatient(String id) throws UnknownHostException{
    	boolean ret = false;
    	
    	StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
    	// The id is appended as given, without encodeQueryValue.
    	url.append("treat/deletePatient.php")
    	.append("?id=").append(id);
    	
    	String result = getRemoteRequest(url.toString());
    	if(!TextUtils.isEmpty(result)){
    		 try {
    			 
    			 JSONObject jo = new JSONObject(result);
    			 int code = jo.getInt("error");
    			 if(code == 0){
    				 ret = true;
    			 }
    		 } catch (Exception e) {
    			 e.printStackTrace();
    		 }
    	}
    	return ret;
    }
    
    public static int syncPatient( String username, ArrayList<TreatItem> list) throws UnknownHostException{
    	
    	StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
    	url.append("treat/syncPatient.php")
    	.append("?username=").append(encodeQueryValue(username));
    	
    	JSONArray array = new JSONArray();
    	// A null list throws NullPointerException here. An item whose object fails to build is
    	// left out, and the others are still sent.
    	for(TreatItem item : list){
    		JSONObject jo = new JSONObject();
    		try{
    			jo.put("username", item.getmUserName());
        		jo.put("patientid", item.getmPatientid());
        		jo.put("relation", item.getmRelation());
        		jo.put("create_time", item.getmCreateTime());
        		array.put(jo);
    		}catch(JSONException e){
    			e.printStackTrace();
    		}
    	}
    	
    	String strData = array.toString();
    	List<NameValuePair>params = new ArrayList<NameValuePair>();
    	// The whole array travels as the single form field "data" in the POST body, not in the
    	// URL.
    	params.add(new BasicNameValuePair("data", strData));
    	String result = postRemoteRequest(url.toString(), params);
    	// The meaning of the returned int is decided by the inherited parseErrorCode.
    	return parseErrorCode(result);
    }
    
    public static int setUseMachine(String usemachine) throws UnknownHostException {
		StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
		// The machine value is appended as given, without encodeQueryValue.
		url.append("treat/setUseMachine.php").append("?machine=").append(usemachine);
		String result = getRemoteRequest(url.toString());
		return parseErrorCode(result);
    }
    
    public static int startAiJiu(String param) throws UnknownHostException {
		StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
		url.append("treat/startAiJiu.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
     	// The param string is posted unchanged as the form field "info".
     	params.add(new BasicNameValuePair("info", param));
     	String result = postRemoteRequest(url.toString(), params);
		return parseErrorCode(result);
    }
    /**
     * Sends no parameters; the result code comes from parseErrorCode as in the other int calls.
     */
    public static int shareAiJiuTaste() throws UnknownHostException {
		StringBuilder url = new StringBuilder(URL_MOBILE_SERVER);
		url.append("treat/shareTaste.php");
		String result = getRemoteRequest(url.toString());
		return parseErrorCode(result);
    }
}
