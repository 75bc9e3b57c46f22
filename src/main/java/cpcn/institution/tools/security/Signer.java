/*
 * Declares signing of a message given as text or bytes.
 */
package cpcn.institution.tools.security;

public interface Signer {
	
	public String sign(String message) throws Exception;
	public byte[] sign(byte[] message) throws Exception;
	
}
