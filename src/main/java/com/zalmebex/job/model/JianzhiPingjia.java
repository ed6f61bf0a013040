/*
 * Parses one evaluation record from JSON into string fields and wraps its nested detail object in
 * a JianZhi. Every key is read with getString, in declaration order, inside one try block. The
 * first missing key stops parsing and leaves that field and all later ones null, and the exception
 * is only printed.
 */
package com.zalmebex.job.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职评价实体类
 */
public class JianzhiPingjia {
    private String		id;//评价表ID
    private String		type;//兼职类型
    private String		sid;
    private String		uid;
    private String		manyidu;		//				满意度
    private String		des;		//					评价内容
    private String		createtime;//评价时间
    private String		jid;		//					jianzhi Table Id
    private String		sxid;		//					shixi Table Id
    private String		nickname;//用户昵称
    private String		avatar;//用户头像
    private String		companyname;//企业名称
    private String		f0;
    /**
     * getJianZhi returns this reference as stored, so callers must check it for null before using
     * it.
     */
    private JianZhi jianZhi;
    
    /**
     * A null jsonObject throws NullPointerException out of the constructor, because only
     * JSONException is caught.
     */
    public JianzhiPingjia(JSONObject jsonObject) {
        try {
            id = jsonObject.getString("id");
           type = jsonObject.getString("type");
           sid = jsonObject.getString("sid");
           uid = jsonObject.getString("uid");
           manyidu = jsonObject.getString("manyidu");
           des = jsonObject.getString("des");
           createtime = jsonObject.getString("createtime");
           // For example, if "jid" is missing, id through createtime are filled, while jid, sxid,
           // nickname, avatar, companyname and f0 stay null.
           jid = jsonObject.getString("jid");
           sxid = jsonObject.getString("sxid");
           nickname = jsonObject.getString("nickname");
           avatar = jsonObject.getString("avatar");
           companyname = jsonObject.getString("companyname");
           f0 = jsonObject.getString("f0");
		// 查看详情
               // detail is read last, so jianZhi is null whenever an earlier key is missing or
               // detail is absent or not an object. JianZhi handles its own JSONException, so a
               // partly filled object can be stored here. A NumberFormatException from its id
               // parsing passes out through this constructor.
               jianZhi = new JianZhi(jsonObject.getJSONObject("detail"));
		} catch (JSONException e) {
			// The object is still returned to the caller, and the only sign that parsing stopped
			// early is the null fields.
			e.printStackTrace();
		}
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getManyidu() {
        return manyidu;
    }

    public void setManyidu(String manyidu) {
        this.manyidu = manyidu;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getSxid() {
        return sxid;
    }

    public void setSxid(String sxid) {
        this.sxid = sxid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getF0() {
        return f0;
    }

    public void setF0(String f0) {
        this.f0 = f0;
    }

    public JianZhi getJianZhi() {
        return jianZhi;
    }

    public void setJianZhi(JianZhi jianZhi) {
        this.jianZhi = jianZhi;
    }

    @Override
    public String toString() {
        // jianZhi is embedded through its own toString, or as the text "null" when it was not
        // built.
        return "JianzhiPingjia [id=" + id + ", type=" + type + ", sid=" + sid + ", uid=" + uid + ", manyidu=" + manyidu
                + ", des=" + des + ", createtime=" + createtime + ", jid=" + jid + ", sxid=" + sxid + ", nickname="
                + nickname + ", avatar=" + avatar + ", companyname=" + companyname + ", f0=" + f0 + ", jianZhi="
                + jianZhi + "]";
    }
}
