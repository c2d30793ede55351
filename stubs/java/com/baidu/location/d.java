// Stand-in for the Baidu location SDK's obfuscated listener interface com.baidu.location.d (BDLocationListener):
// a(BDLocation) receives each location result.
package com.baidu.location;

public interface d {

	void a(BDLocation location);
}
