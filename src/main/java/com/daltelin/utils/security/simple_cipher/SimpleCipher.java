/*
 * XORs the text's bytes, taken in the platform default charset, against the key repeated end to
 * end. Because XOR undoes itself, decrypt runs the same loop over a copy of the input and rebuilds
 * the string, leaving the caller's array untouched.
 */
package com.daltelin.utils.security.simple_cipher;

import java.util.Arrays;

public class SimpleCipher implements Cipher{
	private final byte[] key;
	
	public SimpleCipher(byte[] key) {
		this.key = Arrays.copyOf(key, key.length); //clones the array
	}
	
	public byte[] encrypt(String text) {
		byte[] l_bytes = text.getBytes();
		for (int i = 0; i < l_bytes.length; i++) {
			l_bytes[i] = (byte) (l_bytes[i] ^ getCipherByte(i));
		}
		return l_bytes;
	}
	
	public String decrypt(byte[] bytes) {
		byte[] l_bytes = Arrays.copyOf(bytes, bytes.length);
		for(int i = 0; i < bytes.length; i++) {
			l_bytes[i] = (byte) (bytes[i] ^ getCipherByte(i));
		}
		
		return new String(l_bytes);
	}
	
	/**
	 * The key repeats cyclically: with a 3-byte key, position 4 uses key[1].
	 */
	private byte getCipherByte(int pos) {
		return key[pos % key.length];
	}
}
