/*
 * Signs with a private key and a named Signature algorithm. The string overload encodes the
 * message as UTF-8, signs the bytes through the byte overload and returns the signature as Base64,
 * the form that DefaultVerifier's string overload expects.
 */
package cpcn.institution.tools.security;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

/**
 * 用私钥签名, 字符串消息按UTF-8签名, 签名以Base64返回
 */
public class DefaultSigner implements Signer {

	private PrivateKey							privateKey;
	private String								algorithm;

	public DefaultSigner(PrivateKey privateKey, String algorithm) {
		this.privateKey = privateKey;
		this.algorithm = algorithm;
	}

	@Override
	public String sign(String message) throws Exception {
		return Base64.getEncoder().encodeToString(sign(message.getBytes("UTF-8")));
	}

	@Override
	public byte[] sign(byte[] message) throws Exception {
		// A new Signature for every call keeps no state between signatures; an unknown algorithm
		// name fails here with NoSuchAlgorithmException.
		Signature signature = Signature.getInstance(algorithm);
		signature.initSign(privateKey);
		signature.update(message);
		return signature.sign();
	}

}
