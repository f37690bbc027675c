package com.cydavio.oneps.uappad.cloud;

import com.cydavio.oneps.app.network.model.BaseResponse;

/**
 * The ad config answer comes in the backend's usual envelope.
 */
public class CloudResponse<T> extends BaseResponse<T> {
}
