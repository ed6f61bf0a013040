/*
 * Holds private string fields for one product record, with no constructor, accessors or methods,
 * so code outside the class cannot read or set them.
 */
package com.zalmebex.job.model;

public class HuanGouShangPing {
	private String id;//id,
    private String xinghou_id;
	private String name;//name,
	private String type_id;//type_id,
	private String pinpai_id;//pinpai_id,
	private String product_color_id;
	private String kc;
	private String canshu;//canshu,
	private String content;//content,
	private String month_jz;
	private String is_tuijian;//是否推荐
	private String is_hot;//是否热点
	private String product_img_id;
}
