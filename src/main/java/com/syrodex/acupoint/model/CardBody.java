/*
 * Plain holder for a card's string guid and integer nid, read and written through getters and
 * setters.
 */
package com.syrodex.acupoint.model;

public class CardBody {

    private String guid;
    private int nid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }
}
