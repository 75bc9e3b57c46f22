/*
 * Command-line check of the library against a server: prints the library version, builds the
 * shared TLS trust from the given store, posts one form field through each of the two connection
 * types, then signs and verifies a message with the key stored under the alias localhost in that
 * same file. The store file and password are used twice, once as trust store and once as a PKCS12
 * key store, so the file must hold both the trusted certificate and the private key.
 */
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import cpcn.institution.tools.net.DefaultHttpsConnection;
import cpcn.institution.tools.net.HttpsConnection;
import cpcn.institution.tools.net.HttpsConnectionByHttpClient;
import cpcn.institution.tools.net.NameValuePair;
import cpcn.institution.tools.net.SecurityContext;
import cpcn.institution.tools.security.DefaultSigner;
import cpcn.institution.tools.security.DefaultVerifier;
import cpcn.institution.tools.util.AppVersionUtil;

// Arguments: <url> <trust store> <password>
public class Example {

	public static void main(String[] args) throws Exception {
		System.out.println("version " + AppVersionUtil.getAppVersion(Example.class));
		// Runs before any connection is built, so the static trust in SecurityContext is already
		// set when the sends below run with the default socket factory turned off.
		SecurityContext.initSSLContext(args[1], args[2]);
		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new NameValuePair("message", "hello gateway"));
		// Both implementations get the same URL and the same pairs, so their printed responses can
		// be compared line by line.
		HttpsConnection[] connections = { new DefaultHttpsConnection(args[0]), new HttpsConnectionByHttpClient(args[0]) };
		for (HttpsConnection connection : connections) {
			connection.setUseDefaultSSLSocketFactory(false);
			System.out.println(connection.send(nameValuePairList));
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(args[1]), args[2].toCharArray());
		// getKey returns a general Key, so the cast fails with ClassCastException if the alias
		// holds only a certificate.
		String sign = new DefaultSigner((PrivateKey) keyStore.getKey("localhost", args[2].toCharArray()), "SHA256withRSA").sign("hello gateway");
		System.out.println(sign);
		// Prints true only if the Base64 signature above matches the same UTF-8 message under the
		// certificate's public key.
		System.out.println(new DefaultVerifier(keyStore.getCertificate("localhost").getPublicKey(), "SHA256withRSA").verify(sign, "hello gateway"));
	}

}
