package com.zalmebex.job.model.request;

/** 请求接口 **/
public interface IRequest {
}
