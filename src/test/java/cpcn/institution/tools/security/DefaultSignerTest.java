/*
 * Signs a non-ASCII message with the key from the test store and checks that its Base64 signature
 * verifies for that exact message but not for one that differs by a single digit.
 */
package cpcn.institution.tools.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;

import org.junit.Test;

public class DefaultSignerTest {

	@Test
	public void signatureVerifiesOnlyForTheSignedMessage() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream("stubs/localhost.p12"), "changeit".toCharArray());
		Signer signer = new DefaultSigner((PrivateKey) keyStore.getKey("localhost", "changeit".toCharArray()), "SHA256withRSA");
		Verifier verifier = new DefaultVerifier(keyStore.getCertificate("localhost").getPublicKey(), "SHA256withRSA");
		String sign = signer.sign("支付 100");
		assertTrue(verifier.verify(sign, "支付 100"));
		// A changed message yields false from verify rather than an exception.
		assertFalse(verifier.verify(sign, "支付 101"));
	}

}
