/*
 * Pairs each AES transformation string with a one-byte code, so a mode can be kept as a byte and
 * rebuilt with fromCode; toString gives, for example, "V: 1, T: AES/CTR/NoPadding".
 */
package com.obbevio.crypto;

public enum CipherMode {

	AES_CTR_NO_PADDING((byte)1, "AES/CTR/NoPadding"),
	AES_CBC_PKCS5PADDING((byte)2, "AES/CBC/PKCS5Padding");

	private byte code;
	private String transformation;

	private CipherMode(byte code, String transformation) {
		this.code = code;
		this.transformation = transformation;
	}

	/**
	 * Only code 1 yields CTR; every other value, unknown ones included, yields CBC.
	 */
	public static CipherMode fromCode(int c) {
		if(c ==  AES_CTR_NO_PADDING.getCode()) return AES_CTR_NO_PADDING;
		return AES_CBC_PKCS5PADDING;
	}

	public String getTransformation() {
		return transformation;
	}

	public byte getCode() {
		return code;
	}
	
	@Override
	public String toString() {
		return String.format("V: %d, T: %s", this.getCode(), this.getTransformation());
	}
}
