/*
 * Wraps VersionsDao to read, set and bump a version string stored per sid and version type vt.
 * Every method first maps a null or empty sid to "0", so those callers share one record.
 */
package com.syrodex.acupoint.study.StudyService;

import android.content.Context;

import com.syrodex.acupoint.study.DataBase.VersionsDao;
import com.syrodex.acupoint.study.beans.Version;
import com.welnenix.yangsheng.util.Log;

public class VersionBL {
	
	private VersionsDao vdo;
	private Context context;
	
	public VersionBL(Context ct) {
		context=ct;
		vdo=new VersionsDao(ct);
	}
	
	public Version getLastVersion(String sid,String vt){
		if (sid==null||sid.isEmpty()) sid="0";
		return vdo.get(sid,vt);
	}
	
	public void save(String sid,String vt,String v){
		if (sid==null||sid.isEmpty()) sid = "0";
		Log.i("set version of "+vt+" to "+v+" for "+sid);
		vdo.update(sid, vt, v);
	}
	
	/**
	 * Reads the stored value, parses it as an int (0 when nothing is stored), writes back one more
	 * and returns it; stored "4" becomes "5". A non-numeric stored value throws
	 * NumberFormatException before anything is written.
	 */
	public int increaseVersion(String sid,String vt) {
		if (sid==null||sid.isEmpty()) sid = "0";
		Version stored = vdo.get(sid, vt);
		int v = 0;
		if (stored != null) {
			v = Integer.parseInt(stored.getVersion());
		}
		v = v + 1;
		vdo.update(sid, vt,String.valueOf(v));
		return v;
	}

}
