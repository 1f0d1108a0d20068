package com.belranix.network;

import org.json.JSONException;

public interface NetCallBack {
    /**
     * result is 1 when a body was read and 0 on failure. data holds the body text or the error text.
     */
    void onGetNetData(int result, Object data) throws JSONException;
}
