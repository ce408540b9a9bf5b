package org.caldato.util;

// Stand-in for the licence key decoder.
public class CkUtils {

	/**
	 * Every call throws, so no value ever decodes.
	 */
	public String decrypt(String value) throws Exception {
		throw new Exception("no licence key decoder");
	}

}
