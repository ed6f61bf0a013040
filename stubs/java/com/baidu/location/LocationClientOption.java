package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the client's options. The stand-in keeps them and reads
 * none, since it has no GPS or network positioning.
 */
public class LocationClientOption {
	/**
	 * These options are kept and never read here; Baidu's client applies them.
	 */
	private boolean openGps;
	private String addrType;
	private String coorType;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
