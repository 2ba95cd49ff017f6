// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk): the extra key
// info a platform takes with its app id and key. WeChat's sign-in request reads its scope and state
// from it.
package com.yy.android.sharesdk.entity;

public class OtherConfig {
    private String scope;
    private String state;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
