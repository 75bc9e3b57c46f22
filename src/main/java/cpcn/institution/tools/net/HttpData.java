/*
 * Turns a list of name-value pairs into an application/x-www-form-urlencoded body in the given
 * charset: each name and value is URL-encoded, joined by '=', and pairs are joined by '&'.
 */
package cpcn.institution.tools.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HttpData {

	private List<NameValuePair>					nameValuePairList;
	private String								charset;

	public HttpData(List<NameValuePair> nameValuePairList, String charset) {
		this.nameValuePairList = nameValuePairList;
		this.charset = charset;
	}

	public String getData() throws UnsupportedEncodingException {
		StringBuilder data = new StringBuilder();
		for (NameValuePair nameValuePair : nameValuePairList) {
			// An '&' goes in only before the second and later pairs, so an empty list gives "" and
			// one pair has no separator.
			if (data.length() > 0) {
				data.append('&');
			}
			// For example "a b" and "x&y" become "a+b=x%26y"; an unknown charset throws
			// UnsupportedEncodingException.
			data.append(URLEncoder.encode(nameValuePair.getName(), charset));
			data.append('=');
			data.append(URLEncoder.encode(nameValuePair.getValue(), charset));
		}
		return data.toString();
	}

}
