package com.bratelio.android.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the certificate against the requested host with the platform's default verifier. The
 * client field is not read here.
 */
class SapiHostnameVerifier implements HostnameVerifier {
	final SecureHttpClient client;
	 
    SapiHostnameVerifier(final SecureHttpClient client) {
       this.client = client;
    }
 
   @Override
    public boolean verify(String host, SSLSession session) {
                 
       HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
              
        return hv.verify(host, session);
    }
}
