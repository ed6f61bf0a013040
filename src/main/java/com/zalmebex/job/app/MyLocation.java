/*
 * Plain holder for latitude, longitude and city, with getters and setters; the coordinates start
 * at 0.0 and the city at null until a setter runs.
 */
package com.zalmebex.job.app;

/**
 * The user's last known position and city.
 */
public class MyLocation {
	private double latitude;
	private double longitude;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
