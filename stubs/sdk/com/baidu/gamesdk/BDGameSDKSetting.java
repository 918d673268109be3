// Stand-in for the Baidu game SDK (a sign-in and billing service, not rebuilt here): the settings
// that BDGameSDK.init is handed.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	private Orientation orientation;

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Orientation getOrientation() {
		return orientation;
	}
}
