/*
 * Plain holder for one company's details: its id, name, description and address, a canyu level
 * name and picture, a manyi level, counts, three haoping, yiban and chaping values, and the f0, f1
 * and f2 strings. Every scalar field is a String, and txt holds a list of FireJob entries.
 * CompanyInfoResp carries one instance in its datas field.
 */
package com.zalmebex.job.model.response;

import com.zalmebex.job.model.FireJob;

import java.util.List;

public class CompanyInfo {
	
	private String id;
	private String name;
	private String companydesc;
	private String address;
	private String canyu_level_name;
	private String canyu_level_pic;
	private String manyi_level;
	/**
	 * The counts are Strings, so callers must parse them before doing arithmetic, and
	 * Integer.parseInt throws on a null or empty value.
	 */
	private String count_fabu;
	private String count_haoping;
	private String f0;
	private String f1;
	private String f2;
	private String haoping;
	private String yiban;
	private String chaping;
	
	/**
	 * Unlike the other fields, this is a collection and is null until setTxt is called.
	 */
	private List<FireJob> txt;
	
	
	/**
	 * Returns the stored list itself, so a change made through it alters this object.
	 */
	public List<FireJob> getTxt() {
		return txt;
	}
	public void setTxt(List<FireJob> txt) {
		this.txt = txt;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCompanydesc() {
		return companydesc;
	}
	public void setCompanydesc(String companydesc) {
		this.companydesc = companydesc;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCanyu_level_name() {
		return canyu_level_name;
	}
	public void setCanyu_level_name(String canyu_level_name) {
		this.canyu_level_name = canyu_level_name;
	}
	public String getCanyu_level_pic() {
		return canyu_level_pic;
	}
	public void setCanyu_level_pic(String canyu_level_pic) {
		this.canyu_level_pic = canyu_level_pic;
	}
	public String getManyi_level() {
		return manyi_level;
	}
	public void setManyi_level(String manyi_level) {
		this.manyi_level = manyi_level;
	}
	public String getCount_fabu() {
		return count_fabu;
	}
	public void setCount_fabu(String count_fabu) {
		this.count_fabu = count_fabu;
	}
	public String getCount_haoping() {
		return count_haoping;
	}
	public void setCount_haoping(String count_haoping) {
		this.count_haoping = count_haoping;
	}
	public String getF0() {
		return f0;
	}
	public void setF0(String f0) {
		this.f0 = f0;
	}
	public String getF1() {
		return f1;
	}
	public void setF1(String f1) {
		this.f1 = f1;
	}
	public String getF2() {
		return f2;
	}
	public void setF2(String f2) {
		this.f2 = f2;
	}
	public String getHaoping() {
		return haoping;
	}
	public void setHaoping(String haoping) {
		this.haoping = haoping;
	}
	public String getYiban() {
		return yiban;
	}
	public void setYiban(String yiban) {
		this.yiban = yiban;
	}
	public String getChaping() {
		return chaping;
	}
	public void setChaping(String chaping) {
		this.chaping = chaping;
	}
	
	
	

	
	
	

}
