package com.galvotia.nplan.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * The class RsaSigner complete the RSA signature.
 * 
 */
public class RsaSigner {

	/**
	 * @param data The data to be signed
	 * @param privateKey the Base64-encoded PKCS#8 RSA private key used for signing
	 * @return Base64-encoded signed data. If something goes wrong, return null
	 */
	public static String sign(String data, String privateKey) {
		// This stays null unless every step succeeds. Any exception, such as a key
		// Base64Codec.decode rejects or null data, is printed instead.
		String signedResult = null;
		PrivateKey keyPrivate = null;

		try {
			PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(
					Base64Codec.decode(privateKey));
			KeyFactory keyFactory;
			keyFactory = KeyFactory.getInstance("RSA");
			keyPrivate = keyFactory.generatePrivate(pkcs8);
			Signature signet = null;

			signet = Signature.getInstance("SHA1WithRSA");
			signet.initSign(keyPrivate);
			// The signature covers the UTF-8 bytes of data, so a verifier must encode the text the
			// same way.
			signet.update(data.getBytes("UTF-8"));
			byte[] realSign = signet.sign();

			signedResult = Base64Codec.encode(realSign);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return signedResult; 	   
	}

}
