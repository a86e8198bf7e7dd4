/*
 * SOAP client for the SSOX web service, built on the ServiceSoap_SOAPClient base. The constructor
 * turns the server string into an https endpoint ending in /service.asmx, installs a placeholder
 * credential header with no mode, and sets strict hostname checking on the async HTTP client.
 * Authenticated calls depend on setAuthenticationHeader having replaced that header, because each
 * call swaps the whole custom header list. isReachable and isConnected are separate probes: one
 * resolves and pings the endpoint host on a worker thread, the other asks Android for the active
 * network.
 */
package net.caltebex.ssox.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.caltebex.ssox.SSOX;
import net.caltebex.ssox.service.client.ServiceSoap_SOAPClient;
import net.caltebex.ssox.settings.Trace;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class XWebServiceClient extends ServiceSoap_SOAPClient {

	/** Socket factory validating server certificates against the given trust store */
	public class MySSLSocketFactory extends SSLSocketFactory {
		/**
		 * The field initializer runs after super(truststore) and before the constructor body
		 * initializes the context. Both createSocket overloads route through this context rather
		 * than the parent's.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(truststore);

			// Only trust managers are given. Null key managers mean no client certificate is
			// offered, and a null SecureRandom uses the default source.
			sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
		}

		/**
		 * Layers TLS from sslContext over an already connected socket for the given host and port.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	private static final String TAG = "SSOX";

	/**
	 * Authentication modes sent in the credential header. toString yields the numeric id, so Otp
	 * goes on the wire as "5". Ids are not in declaration order (UpdateCode is 11, NoMode is 6),
	 * so never derive them from ordinal().
	 */
	public enum AuthentMode {
		Admin(1), User(2), Certificate(3), Extern(4), Otp(5), UpdateCode(11), NoMode(6);

		private int id;

		private AuthentMode(int ID) {
			this.id = ID;
		}

		/**
		 * Returns the id boxed as an Integer, while toString gives the same value as a decimal
		 * string.
		 */
		public Integer getID() {
			return id;
		}

		public String toString() {
			return Integer.toString(id);
		}
	}


	/** Label for the server */
	public enum ServerLabel {
		/** Internal Server */
		Internal, 
		/** External Server */
		External
	}

	/** Server label can be internal or external */
	public XWebServiceClient.ServerLabel label;

	/** Callback to know if the server is reachable or not, asynchronous */
	public interface Reachability {
		/**
		 * Invoked once per isReachable call, on the worker thread and not on the caller's thread.
		 */
		public void reachable(boolean reachable);
	}

	/**
	 * Constructor
	 * Create an authent client to the SSOX WebService with a standard SSL authent
	 * mechanism.
	 * 
	 * @param server the server path : http://{host}:{port:optionnal}
	 */
	public XWebServiceClient(String server) {

		Trace.i(1, ">> XWebServiceClient::XWebServiceClient Server: " + server);

		// buildServerUrl returns an empty string when the port part is not numeric, and that empty
		// string then becomes the endpoint.
		setEndpointUrl(buildServerUrl(server));

		// Placeholder header with empty credentials and NoMode until setAuthenticationHeader
		// replaces it. domain is set to empty here, while setAuthenticationHeader leaves domain
		// unassigned.
		CredentialHeaderWithMode credentialHeaderWithMode = new CredentialHeaderWithMode();
		credentialHeaderWithMode.userName = "";
		credentialHeaderWithMode.password = "";
		credentialHeaderWithMode.authMode = AuthentMode.NoMode.toString();
		credentialHeaderWithMode.domain = "";
		credentialHeaderWithMode.lang = SSOX.getLanguage();
		List<Object> headers = new ArrayList<Object>();
		headers.add(credentialHeaderWithMode);
		setCustomSOAPHeaders(headers);

		// Installs the platform default SSL socket factory, not MySSLSocketFactory. The strict
		// verifier requires the certificate name to match the host, with a wildcard covering a
		// single label only.
		SSLSocketFactory sslSF = SSLSocketFactory.getSocketFactory();
		sslSF.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

		getAsyncHttpClient().setSSLSocketFactory(sslSF);
	
		
		Trace.i(2, "<< XWebServiceClient::XWebServiceClient");

	}

	/**
	 * Test asynchronously the reachability
	 */
	public void isReachable(final Reachability reachability) {

		// Runs on a new thread because name resolution and the 3000 ms probe block. Any exception,
		// such as a malformed endpoint or an unknown host, is reported as false.
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(getEndpointUrl());
					InetAddress address = InetAddress.getByName(url.getHost());
					reachability.reachable(address.isReachable(3000));
				} catch (Exception ex) {
					reachability.reachable(false);
				}
			}
		}).start();
	}

	/**
	 * Returns false when Android reports no active network. A network that is still connecting
	 * counts as connected.
	 */
	public static final boolean isConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		return (networkInfo != null) && (networkInfo.isConnectedOrConnecting());

	}

	/**
	 * Set authentication informations.
	 * 
	 * @param userName
	 *            the userName to use in the credential
	 * @param password
	 *            the password to use in the credential
	 * @param authMode
	 *            the authentication mode
	 * @param parameters
	 *            additional authentication parameters
	 */
	public void setAuthenticationHeader(String userName, String password, AuthentMode authMode, String parameters) {

		// Builds a new header on each call and replaces the whole list, so earlier credentials are
		// dropped rather than merged. The language is read again from SSOX every time.
		CredentialHeaderWithMode credentialHeaderWithMode = new CredentialHeaderWithMode();
		credentialHeaderWithMode.userName = userName;
		credentialHeaderWithMode.password = password;
		credentialHeaderWithMode.authMode = authMode.toString();
		credentialHeaderWithMode.parameters = parameters;
		credentialHeaderWithMode.lang = SSOX.getLanguage();
		
		List<Object> headers = new ArrayList<Object>();
		headers.add(credentialHeaderWithMode);
		setCustomSOAPHeaders(headers);
	}

	/**
	 * Build the server URL
	 * 
	 * The format can have several styles
	 * 
	 * "https://Host:Port/Service.asmx" "https:Host:Port/Service.asmx" "https://Host:Port" "https:Host:Port" "Host:Port" ;
	 * "Host"
	 */
	private String buildServerUrl(String server) {

		Trace.i(1, ">> XWebServiceClient::buildserverUrl " + server);

		// Removes the first "/service.asmx" match (a case-sensitive regex, so "." matches any
		// character) and splits on colons. The number of parts selects which URL form is built.
		String[] parts = server.replaceFirst("/service.asmx", "").split(":");
		try {
			// Zero parts occurs only for input made entirely of colons, such as ":", which is
			// returned unchanged.
			if (parts.length < 1) {
				Trace.i(2, "<< XWebServiceClient::buildserverUrl " + server);
				return server;
			} else if (parts.length < 2) {
				Trace.i(2, "<< XWebServiceClient::buildserverUrl " + "https://" + parts[0] + ":" + 443
						+ "/service.asmx");
				return "https://" + parts[0] + ":" + 443 + "/service.asmx";
			} else if (parts.length < 3) {
				if (!parts[0].contains("http")) {
					Trace.i(2, "<< XWebServiceClient::buildserverUrl " + "https://" + parts[0] + ":"
							+ Integer.parseInt(parts[1]) + "/service.asmx");
					return "https://" + parts[0] + ":" + Integer.parseInt(parts[1]) + "/service.asmx";
				}

				Trace.i(2, "<< XWebServiceClient::buildserverUrl " + "https:" + parts[1] + ":" + 443
						+ "/service.asmx");
				return "https:" + parts[1] + ":" + 443 + "/service.asmx";
			} else {
				Trace.i(2, "<< XWebServiceClient::buildserverUrl " + "https://" + parts[1] + ":"
						+ Integer.parseInt(parts[2]) + "/service.asmx");
				return "https://" + parts[1].replaceFirst("^//", "") + ":" + Integer.parseInt(parts[2]) + "/service.asmx";
			}
		} catch (Exception e) {
			// A non-numeric port makes Integer.parseInt throw. The error is traced and an empty
			// string is returned as the endpoint.
			Trace.e(" XWebServiceClient::buildserverUrl EXCEPTION \n " + Log.getStackTraceString(e));
			return "";
		}
	}

	

}
