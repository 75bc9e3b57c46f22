/*
 * Abstract base for the HTTPS clients: keeps request settings as protected fields with plain
 * setters and declares two send methods, one taking name-value pairs and one taking a ready-made
 * string, each returning the response as a string. The setters only store values; nothing in this
 * class reads them, so a setting takes effect only through a concrete send.
 */
package cpcn.institution.tools.net;

import java.io.IOException;
import java.util.List;

/**
 * https连接的基类, 默认以UTF-8 POST表单, 使用JRE中的证书, 校验主机名, 不用代理
 */
public abstract class HttpsConnection {

	protected String							outputCharset				= "UTF-8";
	protected String							inputCharset				= "UTF-8";
	protected String							contentType					= "application/x-www-form-urlencoded";
	protected String							method						= "POST";
	/**
	 * The tests expect true to reject the local test server's certificate and false to accept it
	 * once SecurityContext has been initialised from the store holding it.
	 */
	protected boolean							useDefaultSSLSocketFactory	= true;
	protected boolean							ignoreHostname				= false;
	protected boolean							useHttpProxy				= false;

	public abstract String send(List<NameValuePair> nameValuePairList) throws IOException;

	public abstract String send(String request) throws IOException;


	//----set 方法 ------ //

	public void setOutputCharset(String outputCharset) {
		this.outputCharset = outputCharset;
	}

	public void setInputCharset(String inputCharset) {
		this.inputCharset = inputCharset;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUseDefaultSSLSocketFactory(boolean useDefaultSSLSocketFactory) {
		this.useDefaultSSLSocketFactory = useDefaultSSLSocketFactory;
	}

	public void setIgnoreHostname(boolean ignoreHostname) {
		this.ignoreHostname = ignoreHostname;
	}

	public void setUseHttpProxy(boolean useHttpProxy) {
		this.useHttpProxy = useHttpProxy;
	}

}
