// Stand-in for JPush's JPushMessage, written from the app's calls: the result of a tag, alias or
// mobile-number operation as the app reads it.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
