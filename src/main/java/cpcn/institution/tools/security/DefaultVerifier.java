/*
 * Checks a signature with a public key and a named Signature algorithm. The string overload
 * Base64-decodes the signature and encodes the message as UTF-8 before handing both to the byte
 * overload.
 */
package cpcn.institution.tools.security;

import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * 用公钥验签, 字符串形式与DefaultSigner一致
 */
public class DefaultVerifier implements Verifier {

	private PublicKey							publicKey;
	private String								algorithm;

	public DefaultVerifier(PublicKey publicKey, String algorithm) {
		this.publicKey = publicKey;
		this.algorithm = algorithm;
	}

	@Override
	public boolean verify(String sign, String message) throws Exception {
		// A signature that is not valid Base64 makes decode throw IllegalArgumentException instead
		// of returning false.
		return verify(Base64.getDecoder().decode(sign), message.getBytes("UTF-8"));
	}

	@Override
	public boolean verify(byte[] sign, byte[] message) throws Exception {
		Signature signature = Signature.getInstance(algorithm);
		signature.initVerify(publicKey);
		signature.update(message);
		// A signature that does not match the message gives false here rather than an exception.
		return signature.verify(sign);
	}

}
