/*
 * Callback that receives the result code and update information from an update query.
 */
package com.yy.yyappupdate.callback;

import appupdate.internal.core.model.entity.UpdateInfo;

public interface IUpdateQueryCallback {

    void onQueryResult(int resultCode, UpdateInfo updateObj);

}
