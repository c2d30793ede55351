// Stand-in for the com.jie download library's obfuscated callback class com.jie.download.h. The library calls
// a(url, error) when a download fails, a(url) when it has finished and a(url, totalSize, downloadedSize,
// bytesPerSecond) as it progresses, always on the main thread. The base methods do nothing.
package com.jie.download;

public class h {

	public void a(String url, String error) {
	}

	public void a(String url) {
	}

	public void a(String url, long totalSize, long downloadedSize, long speed) {
	}
}
