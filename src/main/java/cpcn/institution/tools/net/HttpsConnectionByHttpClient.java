/*
 * Posts a form-encoded body with a new Apache DefaultHttpClient built on every call and returns
 * the response, decoded with the inherited input charset and trimmed. The list overload encodes
 * pairs through HttpData and delegates to the string overload. That overload optionally adds an
 * authenticated proxy and picks strict or permissive hostname checking. Unless the default factory
 * is wanted, it registers an https scheme backed by SecurityContext's SSL context, then executes
 * and shuts the client down.
 */
package cpcn.institution.tools.net;

import cpcn.institution.tools.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class HttpsConnectionByHttpClient extends HttpsConnection {

	private String  							uri;
	// httpProxy 的主机名
	private String								hostname;
	// httpProxy 的端口
	private int									port;
	// httpProxy 的用户名
	private String								userName;
	// httpProxy 的密码
	private String								password;

	
	public HttpsConnectionByHttpClient(String uri){
		this.uri = uri;
	}
	/**
	 * The proxy fields are read only when the inherited useHttpProxy flag is set; the one-argument
	 * constructor leaves them null and zero.
	 */
	public HttpsConnectionByHttpClient(String uri, String hostname, int port, String userName, String password){
		this.uri = uri;
		this.hostname = hostname;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}
	

	@Override
	public String send(List<NameValuePair> nameValuePairList) throws IOException {
		HttpData httpData = new HttpData(nameValuePairList, outputCharset);
		String request = httpData.getData();
		
		String response = send(request);
		return response;
	}


	@Override
	public String send(String request) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		if(useHttpProxy){
			HttpHost httpProxy = new HttpHost(hostname, port);
			CredentialsProvider credentialsProvider = new BasicCredentialsProvider();  
			// The credentials are scoped to the proxy's host and port, so they are offered only to
			// that proxy.
			credentialsProvider.setCredentials(new AuthScope(hostname, port), new UsernamePasswordCredentials(userName, password));  
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpProxy);
			httpClient.setCredentialsProvider(credentialsProvider);
		}
		
		// The chosen verifier is only used by the custom socket factory below; with the default
		// factory it has no effect.
		X509HostnameVerifier x509HostnameVerifier;
		if (ignoreHostname) {
			x509HostnameVerifier = SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER;
		} else {
			x509HostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
		}
		if(!useDefaultSSLSocketFactory){
			SSLSocketFactory sslSocketFactory = new SSLSocketFactory(SecurityContext.sslContext, x509HostnameVerifier);
			URL url = new URL(uri);
			int port = url.getPort();
			// getPort returns -1 when the URI names no port, so a URI without one gets the scheme
			// on 443 while one naming host:8443 gets 8443; this local port hides the proxy port
			// field.
			if(port == -1){
				port = 443;
			}
			Scheme scheme = new Scheme("https", port, sslSocketFactory);
			httpClient.getConnectionManager().getSchemeRegistry().register(scheme);
		} 
		
		HttpPost httpPost = new HttpPost(uri);
		// The content type is fixed to form encoding here rather than taken from the inherited
		// contentType.
		Header header = new BasicHeader("Content-Type", "application/x-www-form-urlencoded");
		httpPost.addHeader(header);
		StringEntity stringEntity = new StringEntity(request, "application/x-www-form-urlencoded", outputCharset);
		httpPost.setEntity(stringEntity);
		
		InputStream inputStream = null;
		String response = null;
		try {
			// execute returns non-success responses as well, so an error status's body is read and
			// returned like any other.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();
			byte[] bytes = IoUtil.read(inputStream, 1024);
			response = new String(bytes, inputCharset).trim();
		} catch (IOException e) {
			throw e;
		} finally {
			try{
				if(inputStream != null){
					inputStream.close();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// Shutting down in finally releases this call's client connections even when execution
			// fails.
			httpClient.getConnectionManager().shutdown();
		}
		
		return response;
	}

	
	
}
