/*
 * Holds server endpoint strings as constants built from BaseURL, grouped by screen: home ads,
 * purchase lists, part-time job lists, search, job detail and messages.
 */
package com.zalmebex.job.utils;

/**
 * 地址路径
 */
public class URLs{

	//请求的基开头
	public static final String BaseURL="http://api.jobapp.example/";
	
//	首页
	//首页广告
	public static final String AD_MAIN=BaseURL+"index.php/AppApi/Flash/indexFlash/token/YOUR_API_TOKEN/";//广告
	
	//上购
	public static final String FIRE_BUY=BaseURL+"index.php/AppApi/Exchange/hotExchange/token/YOUR_API_TOKEN/";//"话题"模块
	public static final String LIKE_BUY=BaseURL+"index.php/AppApi/Exchange/worthExchange/token/YOUR_API_TOKEN/";//"值得买"模块
	//兼职
	public static final String FIRE_PARTTIME=BaseURL+ "index.php/AppApi/Job/hotJob/token/YOUR_API_TOKEN/";//"他们说"
	public static final String PARTTIME_NEW=BaseURL+ "index.php/AppApi/Job/newJob/token/YOUR_API_TOKEN/";//"最新"
	public static final String PARTTIME_WORTH=BaseURL+"index.php/AppApi/Job/job/token/YOUR_API_TOKEN/";//"值得DIAO"
	
	//搜索
	public static final String PRODUCT_SEARCH=BaseURL+"index.php/AppApi/Seacher/product/token/YOUR_API_TOKEN/";
	public static final String PARTTIME_SEARCH=BaseURL+"index.php/AppApi/Seacher/job/token/YOUR_API_TOKEN/";
	
	//兼职查看
	public static final String PARTTIME_CHECK=BaseURL+"index.php/AppApi/Job/showOther/token/YOUR_API_TOKEN/";
	
	//我 
	//消息
	public static final String MSG_COUNT=BaseURL+ "index.php/AppApi/Message/tip/token/YOUR_API_TOKEN/";//消息数目
	public static final String MSG_MAIN=BaseURL+ "index.php/AppApi/Message/Message/token/YOUR_API_TOKEN/";//消息主入口
	public static final String LISTMSG_MAIN=BaseURL+ "index.php/AppApi/Message/NewMessage/token/YOUR_API_TOKEN/";
	/**
	 * These three endpoints sit under the System path rather than Message, unlike the other
	 * message addresses.
	 */
	public static final String DEL_704_MSG=BaseURL+ "index.php/AppApi/System/delete704Message/token/YOUR_API_TOKEN/";//删除客服消息
	public static final String SET_704_STATUS=BaseURL+ "index.php/AppApi/System/set704MessageStatus/token/YOUR_API_TOKEN/";//已读客服消息
	public static final String GET_704_KEFU=BaseURL+ "index.php/AppApi/System/get704Message/token/YOUR_API_TOKEN/";//获取最新的消息
	
	
	/**
	 * Unlike the static constants, this is an instance method, so callers need a URLs object. Its
	 * string is written out in full and does not build on BaseURL.
	 */
	public String getUrl() {
		       return "http://api.jobapp.example/index.php/Home/AppApi?name=YOUR_USERNAME&pwd=YOUR_PASSWORD";
		    }

}
