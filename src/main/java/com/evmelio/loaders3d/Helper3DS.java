package com.evmelio.loaders3d;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Little-endian reader for the chunks of a 3DS file. Reads past the end of the stream set
 * <code>eof</code> and give 0.
 */
class Helper3DS {

	/** Set when the end of the stream (or a read error) has been met. */
	public boolean eof = false;

	private InputStream in;
	private long position = 0;

	Helper3DS(InputStream stream) {
		in = new BufferedInputStream(stream);
	}

	/** Reads one unsigned byte. */
	int readByte() {
		int b = -1;
		if (!eof) {
			try {
				b = in.read();
			} catch (IOException e) {
				System.out.println("Helper3DS read error: " + e.getMessage());
			}
		}
		if (b < 0) {
			eof = true;
			return 0;
		}
		position++;
		return b;
	}

	/** Reads an unsigned 16-bit value. */
	int readShort() {
		int lo = readByte();
		int hi = readByte();
		return (hi << 8) | lo;
	}

	/** Reads a signed 32-bit value. */
	int readInt() {
		int b0 = readByte();
		int b1 = readByte();
		int b2 = readByte();
		int b3 = readByte();
		return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
	}

	float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	/** Reads a zero-terminated string. */
	String readString() {
		StringBuffer sb = new StringBuffer();
		int c = readByte();
		while (c != 0 && !eof) {
			sb.append((char)c);
			c = readByte();
		}
		return sb.toString();
	}

	/** Number of bytes read or skipped so far. */
	long getPosition() {
		return position;
	}

	/**
	 * Skips the rest of a chunk whose header (2 bytes id, 4 bytes length) has just been read:
	 * the chunk length counts the header too.
	 */
	void skip(int chunkLength) {
		long n = chunkLength - 6;
		while (n > 0 && !eof) {
			long skipped = 0;
			try {
				skipped = in.skip(n);
			} catch (IOException e) {
				System.out.println("Helper3DS skip error: " + e.getMessage());
			}
			if (skipped > 0) {
				position += skipped;
				n -= skipped;
			} else {
				readByte();	// tells the end of the stream from a pause
				n--;
			}
		}
	}
}
