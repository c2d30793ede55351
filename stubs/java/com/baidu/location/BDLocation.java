// Stand-in for the Baidu location SDK's BDLocation, with the getters the app calls: latitude, longitude, city and
// address.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String address;

	BDLocation(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return address;
	}

	@Override
	public String toString() {
		return "BDLocation[latitude=" + latitude + ", longitude=" + longitude + ", city=" + city
				+ ", address=" + address + "]";
	}
}
