// Stand-in for the Baidu location SDK's LocationClientOption, with the setters the app calls: setLocationMode,
// setCoorType, setScanSpan (ms), setIsNeedAddress and setAddrType. Only the scan span changes what the stand-in
// client does.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setAddrType(String addrType) {
	}
}
