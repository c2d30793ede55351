// Stand-in for the Baidu location SDK's LocationClientOption, with the obfuscated setters the app calls:
// a(LocationMode), a(String) coordinate type, a(int) scan span in ms, a(boolean) need address, b(String) address
// type. Only the scan span changes what the stand-in client does.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	int scanSpan;

	public void a(LocationMode mode) {
	}

	public void a(String coorType) {
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void a(boolean needAddress) {
	}

	public void b(String addrType) {
	}
}
