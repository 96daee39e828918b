package cn.dm.common.gamecenter.util;

public final class Base64Codec {

	/**
	 * Standard alphabet order: 'A'-'Z', then 'a'-'z', then digits, then '+' and '/'. This block
	 * must stay above DECODE_TABLE's, because that block reads ALPHABET.
	 */
	private static char[] ALPHABET = new char[64];


	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			ALPHABET[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			ALPHABET[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			ALPHABET[i++] = c;
		}
		ALPHABET[i++] = '+';
		ALPHABET[i++] = '/';
	}

	/**
	 * Covers ASCII only. -1 marks any character outside the alphabet, including '='.
	 */
	private static byte[] DECODE_TABLE = new byte[128];


	static {
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 0; i < 64; i++) {
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
		}
	}

	/**
	 * Encodes the given byte array with Base64.
	 *
	 * @param data byte data to encode
	 * @return char data in Base64 encoding
	 */
	public static char[] encode(byte[] data) {
		final int length = data.length;
		// Count of significant output chars, e.g. 2 bytes give 3. Slots at or past it become '='.
		// The array is rounded up to whole 4-char groups, so 1 byte gives "xx==".
		int outputLength = (length * 4 + 2) / 3;
		char[] encoded = new char[(length + 2) / 3 * 4];

		int i = 0;
		int j = 0;
		while (i < length) {
			int b1 = data[i++] & 0xff;
			// Missing trailing bytes read as 0 so the last group still splits into four 6-bit
			// values.
			int b2 = i < length ? data[i++] & 0xff : 0;
			int b3 = i < length ? data[i++] & 0xff : 0;

			int c1 = b1 >>> 2;
			int c2 = ((b1 & 0x3) << 4) | (b2 >>> 4);
			int c3 = ((b2 & 0xf) << 2) | (b3 >>> 6);
			int c4 = b3 & 0x3f;

			encoded[j++] = ALPHABET[c1];
			encoded[j++] = ALPHABET[c2];
			encoded[j] = j < outputLength ? ALPHABET[c3] : '=';
			j++;
			encoded[j] = j < outputLength ? ALPHABET[c4] : '=';
			j++;
		}

		return encoded;
	}

	/**
	 * Decodes the given Base64 encoded data back to a byte array.
	 *
	 * @param data Base64 encoded data
	 * @return byte data of decoded data
	 * @throws IllegalArgumentException if the length of the data to decode is not a multiple of 4
	 *                                  or the data contains an illegal character.
	 */
	public static byte[] decode(String data) {
		final char[] encodedData = data.toCharArray();
		int inputLength = encodedData.length;
		if (inputLength % 4 != 0) {
			throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}
		// Length is checked with padding included. Trailing '=' are then dropped before sizing the
		// output, e.g. "QQ==" keeps 2 chars and yields 1 byte.
		while (inputLength > 0 && encodedData[inputLength - 1] == '=') {
			inputLength--;
		}
		int outputLength = (inputLength * 3) / 4;
		byte[] decoded = new byte[outputLength];

		int j = 0;
		int i = 0;
		while (i < inputLength) {
			char c1 = encodedData[i++];
			char c2 = encodedData[i++];
			// Absent chars of a short last group read as 'A' (value 0). Their bits are never
			// stored because j stops at outputLength.
			char c3 = i < inputLength ? encodedData[i++] : 'A';
			char c4 = i < inputLength ? encodedData[i++] : 'A';

			// Checked before indexing so chars above 127 cannot run past the 128-entry table.
			if (c1 > 127 || c2 > 127 || c3 > 127 || c4 > 127) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}

			int b1 = DECODE_TABLE[c1];
			int b2 = DECODE_TABLE[c2];
			int b3 = DECODE_TABLE[c3];
			int b4 = DECODE_TABLE[c4];

			if (b1 < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}

			int o1 = (b1 << 2) | (b2 >>> 4);
			int o2 = ((b2 & 0xf) << 4) | (b3 >>> 2);
			int o3 = ((b3 & 0x3) << 6) | b4;
			decoded[j++] = (byte) o1;
			if (j < outputLength) {
				decoded[j++] = (byte) o2;
			}
			if (j < outputLength) {
				decoded[j++] = (byte) o3;
			}
		}
		return decoded;
	}
}
