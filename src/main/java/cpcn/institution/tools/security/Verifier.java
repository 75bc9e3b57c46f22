/*
 * Declares checking a signature against its message, as text or bytes.
 */
package cpcn.institution.tools.security;

public interface Verifier {
	
	public boolean verify(String sign, String message) throws Exception;
	public boolean verify(byte[] sign, byte[] message) throws Exception;
	
}
