/*
 * Result wrapper with an error code, a message text and a list of data items.
 */
package com.syrodex.acupoint.model;

import com.welnenix.yangsheng.database.AjzbbDataDB;

import java.util.List;

public class DiseaseBean {

    public int error;
    public String msg;
    public List<AjzbbDataDB.DataItem> data;
}
