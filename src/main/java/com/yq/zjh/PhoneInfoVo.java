/*
 * Holds the carrier number that PhoneUtil works out from the SIM.
 */
package com.yq.zjh;

public class PhoneInfoVo {
	private int spType;

	public PhoneInfoVo(int spType) {
		this.spType = spType;
	}

	/**
	 * MiscHelper's SP_ numbers, or -1 when no SIM is ready.
	 */
	public int getSpType() {
		return spType;
	}
}
