/*
 * Declares a two-way conversion between text and byte arrays, implemented by SimpleCipher.
 */
package com.daltelin.utils.security.simple_cipher;

public interface Cipher {
	public byte[] encrypt(String text);
	public String decrypt(byte[] bytes);
}
