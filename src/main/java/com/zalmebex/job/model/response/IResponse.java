package com.zalmebex.job.model.response;

/** 响应接口 **/
public interface IResponse {
}
