/*
 * Holds no state. decrypt throws UnsupportedOperationException for every line, so callers must not
 * reach it with encrypted assets.
 */
package com.mimetra.crypto;

/**
 * Decrypts the lines of the encrypted sql assets of other quiz variants. No decoder is shipped
 * here, so decrypt refuses.
 */
public class SqlDecryptor {
	public SqlDecryptor(String passcode) {
	}

	public String decrypt(String line) {
		throw new UnsupportedOperationException("No decoder for encrypted sql assets");
	}
}
