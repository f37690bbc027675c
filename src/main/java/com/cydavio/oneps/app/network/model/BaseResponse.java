package com.cydavio.oneps.app.network.model;

/**
 * Envelope of every backend answer: {"code": "0", "msg": "...", "data": ...}. Code "0" means
 * success, as HotModel's local pages set it; any other code carries its reason in msg.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
