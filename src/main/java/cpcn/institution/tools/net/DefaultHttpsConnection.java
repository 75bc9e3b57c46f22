/*
 * Sends one request body over an HttpsURLConnection opened in the constructor and returns the
 * response body, decoded with the inherited input charset and trimmed. The list overload encodes
 * name-value pairs through HttpData with the output charset and hands the result to the string
 * overload. That overload applies the inherited socket factory, hostname, content type, method and
 * timeout settings to the connection before writing, so the timeout setters must be called before
 * send.
 */
package cpcn.institution.tools.net;

import cpcn.institution.tools.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * 使用java默认的HttpsUrlConnection进行https连接请求数据
 * 使用该类需自行检查服务端证书是否已经正确安装在JRE运行环境中
 */
public class DefaultHttpsConnection extends HttpsConnection{

	// 连接超时时间为50秒钟
	private int									connectTimeoutLimit	= 50000;
	// 数据读取超时时间时间为50秒钟
	private int									readTimeoutLimit	= 50000;

	private HttpsURLConnection 	httpsURLConnection;


	
	public DefaultHttpsConnection(String uri) throws IOException {
		URL url = new URL(uri);
		// openConnection does not connect yet; the cast only holds for https URIs, so an http URI
		// fails here with ClassCastException.
		httpsURLConnection = (HttpsURLConnection) url.openConnection();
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
		// Unless the default factory is wanted, the shared factory from SecurityContext replaces
		// the JRE one for this connection only.
		if(!useDefaultSSLSocketFactory) {
			httpsURLConnection.setSSLSocketFactory(SecurityContext.sslSocketFactory);
		}
		if (ignoreHostname) {
			httpsURLConnection.setHostnameVerifier(new IgnoreHostnameVerifier());
		}
		httpsURLConnection.setRequestProperty("Content-Type", contentType);
		// Output must be enabled before getOutputStream is called below.
		httpsURLConnection.setDoOutput(true);
		httpsURLConnection.setRequestMethod(method);
		httpsURLConnection.setConnectTimeout(connectTimeoutLimit);
		httpsURLConnection.setReadTimeout(readTimeoutLimit);
		
		OutputStream outputStream = null;
		InputStream inputStream = null;
		String response = null;
		try {
			outputStream = httpsURLConnection.getOutputStream();
			outputStream.write(request.getBytes(outputCharset));
			outputStream.flush();
			
			
			// getInputStream waits for the response and throws IOException when the server answers
			// with an error status.
			inputStream = httpsURLConnection.getInputStream();
			byte[] bytes = IoUtil.read(inputStream, 1024);
			response = new String(bytes, inputCharset).trim();
		} catch (IOException e) {
			throw e;
		} finally {
			// Close failures are only printed, so they never replace the returned response or the
			// exception rethrown above.
			try{
				if(outputStream != null){
					outputStream.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		return response;
	}
	

	//----set 方法 ------ //
	
	public void setConnectTimeoutLimit(int connectTimeoutLimit) {
		this.connectTimeoutLimit = connectTimeoutLimit;
	}

	public void setReadTimeoutLimit(int readTimeoutLimit) {
		this.readTimeoutLimit = readTimeoutLimit;
	}



}
