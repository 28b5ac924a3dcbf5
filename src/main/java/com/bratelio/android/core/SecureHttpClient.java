/*
 * Posts form data over HTTP or HTTPS and returns the response body as text, or an empty string on
 * failure. For URLs of the sapi host it builds its own TLS setup: a trust store holding one
 * bundled certificate and client key material from a bundled BKS key store stored as hex. Other
 * HTTPS URLs use the platform defaults. The caller sets requestTime and responseTime around post
 * and calls reset between requests.
 */
package com.bratelio.android.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class SecureHttpClient {	
	private byte hexValue(char c) {
    	// Position of c among uppercase hex digits; any other character gives -1.
    	return (byte)"0123456789ABCDEF".indexOf(c);
    }
    
    private byte[] hexToBytes(final String hexCode) {
    	if (hexCode!=null && !hexCode.equals("")) {
	    	// Reads the text as pairs of uppercase digits; an odd trailing digit is ignored.
	    	int bytes = hexCode.length()/2;
	        char[] hexChars = hexCode.toCharArray();
	        
	        byte[] byteCode = new byte[bytes];
	                    
			for (int i=0;i<bytes;i++) {
	       	    // High digit shifted into the upper four bits, low digit in the lower four.
	       	    byteCode[i]=(byte)((hexValue(hexChars[i*2])<<4)|hexValue(hexChars[i*2+1]));
	    	}
			
			return byteCode;
    	}

		// Null or empty input gives null.
		return null;
	}
    
    private String getCertificatePem() {
    	// Two PEM blocks; generateCertificate below reads a single certificate, the first one.
    	return "-----BEGIN CERTIFICATE-----\n"
    			+ "MIICNTCCAZ4CCQDrfPKdXdLU9DANBgkqhkiG9w0BAQUFADBeMQswCQYDVQQGEwJY\n"
    			+ "WDELMAkGA1UECAwCWVkxCzAJBgNVBAcMAlpaMREwDwYDVQQKDAhNT0JTSElGVDEL\n"
    			+ "MAkGA1UECwwCREMxFTATBgNVBAMMDG1vYnNoaWZ0LmNvbTAgFw0xNzA4MDEwOTE2\n"
    			+ "MzFaGA8yMTE3MDcwODA5MTYzMVowXjELMAkGA1UEBhMCWFgxFTATBgNVBAcMDERl\n"
    			+ "ZmF1bHQgQ2l0eTEcMBoGA1UECgwTRGVmYXVsdCBDb21wYW55IEx0ZDEaMBgGA1UE\n"
    			+ "AwwRc2FwaS5tb2JzaGlmdC5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGB\n"
    			+ "ALmUUWpxEZVN841T9Bho6YglTSQRBedABX0LN5AHzyyADHdNTeUKFPSO48Ppbh6D\n"
    			+ "zocZxV8HC5l5VzX50NmnW7g4H1JCsJkwBEgqHekxxtLdKuD+YM1go+lzNsb4x91G\n"
    			+ "rzfFbYLt+VWfJO48/2/kMf6wHg8FFZxAXZkEYzDpQGtFAgMBAAEwDQYJKoZIhvcN\n"
    			+ "AQEFBQADgYEAHhG1O4BwCM8UpRl7sFpu8+eqCSkYvUM0yLt5MC//ydAVlIuzVMys\n"
    			+ "5WNK2AWnETjhDiuKA4IogQG4aOkmD6o/6r5R3/6aWJMjubvEL7mjZcPp0YJCGpnn\n"
    			+ "KfUC0eetT3ECLElIcVKS0SEx8aPFUlEQlM09fZSE+UCtgo7f/8+los8=\n"
    			+ "-----END CERTIFICATE-----\n"
    			+ "-----BEGIN CERTIFICATE-----\n"
    			+ "MIICNTCCAZ4CCQCazVMhhIM+ATANBgkqhkiG9w0BAQUFADBeMQswCQYDVQQGEwJY\n"
    			+ "WDELMAkGA1UECAwCWVkxCzAJBgNVBAcMAlpaMREwDwYDVQQKDAhNT0JTSElGVDEL\n"
    			+ "MAkGA1UECwwCREMxFTATBgNVBAMMDG1vYnNoaWZ0LmNvbTAgFw0xNzA4MDEwOTE1\n"
    			+ "NTNaGA8yMTE3MDcwODA5MTU1M1owXjELMAkGA1UEBhMCWFgxCzAJBgNVBAgMAllZ\n"
    			+ "MQswCQYDVQQHDAJaWjERMA8GA1UECgwITU9CU0hJRlQxCzAJBgNVBAsMAkRDMRUw\n"
    			+ "EwYDVQQDDAxtb2JzaGlmdC5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGB\n"
    			+ "ALjSt6n3ZJwnJZIQ9z03stao5GjKbUN1wQScKOeay5+3KIsFDmE/4yN9EK98fbHu\n"
    			+ "eDi7tTUGb3ELhu+flMs5qa6b+QQdNXbCAxcBrn+J5japnUgcSCXj2Exs6ojFcyz6\n"
    			+ "BzebOwFo7ZdzQyoxaBI05JfUtQWh7JZjtJ8AESxl++tNAgMBAAEwDQYJKoZIhvcN\n"
    			+ "AQEFBQADgYEAaA/Sn6oEsRYF8m16fUfFHeOzxgmrBFKEPOsK61a95OwNluLGC1w6\n"
    			+ "kd3lYD6WlTuBdDNqdVBIaFw/iCi20MIQimpZ8HwUbO0UeMrUz1WHZLs4tKA7MdAJ\n"
    			+ "iSdgD/mydkiSNUYP9UzVDAKVKeinRpXWE54afUvlUDjDbQWuaCOHH84=\n"
    			+ "-----END CERTIFICATE-----"; 
    }
    
    private String getKeystoreHex() {
    	// Hex text turned into bytes by hexToBytes and loaded as a BKS key store for client key
    	// material.
    	return "0000000200000014B27E399A65590C47770E59EECFE44C422DC5F4410000071204000773617069"
    			+ "636C690000015DA181AC28000000010005582E3530390000022F3082022B30820194020900EB"
    			+ "7CF29D5DD2D4F6300D06092A864886F70D0101050500305E310B300906035504061302585831"
    			+ "0B300906035504080C025959310B300906035504070C025A5A3111300F060355040A0C084D4F"
    			+ "425348494654310B3009060355040B0C0244433115301306035504030C0C6D6F627368696674"
    			+ "2E636F6D3020170D3137303830323035343835385A180F32313137303730393035343835385A"
    			+ "3054310B30090603550406130258583115301306035504070C0C44656661756C742043697479"
    			+ "311C301A060355040A0C1344656661756C7420436F6D70616E79204C74643110300E06035504"
    			+ "030C0753415049434C4930819F300D06092A864886F70D010101050003818D00308189028181"
    			+ "00C0B98F5147C0808A244BFE94A8A9A0D8F927DA85812A06CA3628AC271F18DB5E07536ED7F"
    			+ "86348E1B654D802B8F402F346197ED5BA3A667FA411D174D6E01D84EC2D268AF324D019CE536"
    			+ "8B1777EE326B862531CDA08260355C98389306A95B0467D2A5A01D72D02F8417CBADE577E2CBF"
    			+ "E996559CF7C7B418280856F82E24530203010001300D06092A864886F70D010105050003818100"
    			+ "686C7FEF332966345D23B6CEEE4898F40EBBF907E55C73756E19A60BEF3C40D3DC41BF2516BA0E"
    			+ "9B0A5F386DD34ABBEFAAAF006E444A0408477E9C893C24C054F81CE757076E1302925B1D39DE90"
    			+ "686C01D4F79EA5BB824387B1736EE3BA9495E73E3C3312843DA0A9BB0F8BC18E1FC933851D1C6B"
    			+ "3BDDFE5861BBE2E40F4AE3000002AC00000014A2AF2F0C700577BD3FA3A39AC90DA39270486DC5"
    			+ "000006844DEE32C68A88FAD6A2930D67FD820EF9A250C709B5CC8C8329FAF631D4927ACE4E27D0"
    			+ "DC725F154D30B0FB007DFC1EBCDE2E0A30F05D908F10447B6750C8E47024F14318C1324EA86A72"
    			+ "7FECB2B29EBDCD121732723CAD039A97C2ADA88F3C3F1F29D4971AA57368442D0BD03F35A4F10F"
    			+ "168E3BF1FE16B58D97D1DE001F2F9FAD9A661D20A0CC36F2D115CBB1CE8109A5F1057D904FD670"
    			+ "197BEB299BB17F66C2D8681AEC99C3B7B5A58CE5B09299E9B2214599410A84720EBF98AF54AE5D"
    			+ "349B6F7D3D55C1B034DB40A6122253EE12BCAF07EF5E9EE09851B34D92C34380840AA67EB08182"
    			+ "68A90B7CEEBB89B60F972DECDE44A3559FDB55266EE83CFA1ABE8A754A2CF299CE55F98DA2E8F3"
    			+ "D73047D883343831B6AABA807B4AE68B73D9A3B23CE6B05A549D44224E8ED33450428A7B708A54"
    			+ "EF050EDEE3437CA0C0F09A811584CB845844B83FF7F3BB081830642611BFAFD4C9E6C245BF8324"
    			+ "238DA25A0FDE2DBCEBFE18E8A1086723361CA6B7A33AC946C67462E2B3367A1984E43299830250"
    			+ "B9AD0BC383497F454E37ACCF6A0475AF5CF85609EA8DDB7D40D861795AD9C5A1D487F3EA327624"
    			+ "D40016E3E08C4433A0AEDE74B4AA10307886472702215DA4E608CDB05750AE4A27654841692463"
    			+ "BECA2FE1877A79C1B50D8C219E6ADCFFD7DDCC91294622A4378DFCFC71673DB9F629C8075684EE"
    			+ "97AD13DA50258D3DB72E1D3627CD15CF1B0A1021DA556C49D2A1F35E5638FEB70833301944B3FE"
    			+ "E28C8533B056E734FB772B9B8C3B332CD92ECF7A844938E78F5F7D2C01E8972B4EDED73D60C0F4"
    			+ "F1C8F24977D383A80B50AB2F657C6CD3BD407388517A450F072638AEDB9FE54DB11FD96281D926"
    			+ "1C75D474EFD2C265F834B2DFADF394481E4A1556B3558C265FF6CE9A9E837A698A974F850061C2"
    			+ "9BCD243D4192199BE4B70FF94BE5AE87D5BB";  	
    }
		
	/**
	 * Status of the last post; stays 0 if no response was received.
	 */
	public int responseCode = 0;
	/**
	 * Set by the caller, not by post.
	 */
	public long requestTime = 0;
	public long responseTime = 0;
	
	/**
	 * Set from the response's Content-Encoding header.
	 */
	private boolean gzipped = false;
	
	public SecureHttpClient() {
	}
	
	public String post(String url, HashMap<String,String> data){	
		
		try {		
			StringBuilder stringBuilder = new StringBuilder();

			if(data != null){								
				// Builds key=value pairs joined by "&"; only values are URL-encoded, so {"a":"x
				// y"} gives "a=x+y". Order follows HashMap iteration; null data sends an empty
				// body.
				Iterator<String> keys = data.keySet().iterator();
				
				boolean first = true;
				
				while(keys.hasNext()){
					String key = keys.next();
					if (!first) {
						stringBuilder.append("&");
					}
					stringBuilder.append(String.format("%s=%s",key,URLEncoder.encode(data.get(key),"UTF-8")));
					first = false;
				}
			}								
 			
			HttpURLConnection con = null;
			URL urlOb = new URL(url);
						
			// Three branches: the sapi host with the custom TLS setup, other HTTPS URLs with
			// defaults, and plain HTTP.
			if (urlOb.getProtocol().toLowerCase().equals("https")) {
				if (url.startsWith("https://sapi.adnetwork.example")) {
					// Both streams are built before the certificate and key store are parsed.
					ByteArrayInputStream bkskeyStream = new ByteArrayInputStream(hexToBytes(getKeystoreHex()));
					ByteArrayInputStream keyStream = new ByteArrayInputStream(getCertificatePem().getBytes("UTF-8"));
					CertificateFactory cf = null;
					KeyStore bks;
					
					try {				
						cf = CertificateFactory.getInstance("X.509");        
					} catch (CertificateException e) {
						e.printStackTrace();
					}					
					 
					X509Certificate ca = null;
        
					try {			        	
						// Reads one X.509 certificate from the PEM text.
						ca = (X509Certificate) cf.generateCertificate(keyStream);
			        
					} catch (CertificateException e) {
						e.printStackTrace();
					} finally {
						try {
							keyStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}			            
			        
		        	bks = KeyStore.getInstance("BKS");
		        
		        	try {				
		        		// Loads the bundled store without an integrity password.
		        		bks.load(bkskeyStream,null);
		        	} catch (Exception e ) {
		        		e.printStackTrace();
		        	}
		        
		        	bkskeyStream.close();
		        	
		        	KeyManagerFactory keyFactory = KeyManagerFactory.getInstance("X509");
		        
		        	// Uses the store's entries as client key material for the TLS handshake.
		        	keyFactory.init(bks, "KEYSTORE_PASSWORD".toCharArray());		        				
		        	
		        	// Create a KeyStore containing our trusted CAs
			        String keyStoreType = KeyStore.getDefaultType();
			        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			        // Empty store created in memory, then given the one certificate as its only
			        // trusted entry.
			        keyStore.load(null, null);
			        keyStore.setCertificateEntry("ca", ca);
			        
			        // Create a TrustManager that trusts the CAs in our KeyStore
			        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			        // Trust comes only from that certificate, so the server chain has to lead to
			        // it.
			        tmf.init(keyStore);
			        
			        SSLContext sslContext = SSLContext.getInstance("TLS");
			        // Null lets the platform choose its default random source.
			        sslContext.init(keyFactory.getKeyManagers(),tmf.getTrustManagers(),null);
			                				                
			        HttpsURLConnection https = (HttpsURLConnection)urlOb.openConnection();
			        con = https;
			        
			        https.setSSLSocketFactory(sslContext.getSocketFactory());
			        // SapiHostnameVerifier passes the check to the platform's default verifier.
			        https.setHostnameVerifier(new SapiHostnameVerifier(this));
				} else {					
					con = (HttpsURLConnection)urlOb.openConnection();
				}
			} else {
				con =  (HttpURLConnection)urlOb.openConnection();
			}			
				
			con.setDoOutput(true);
			con.setDoInput(true); 
			con.setUseCaches(false);
			con.setInstanceFollowRedirects(true);
			// Headers and method must be set before connect and before opening the output stream.
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			// Asks for a compressed reply; the gzipped flag below picks the matching reader.
			con.setRequestProperty("Accept-Encoding", "gzip");
			con.connect();
					
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			// The body is encoded with the platform's default charset.
			wr.write(stringBuilder.toString().getBytes());
			wr.flush();
			wr.close();
						
			responseCode = con.getResponseCode();
			
			gzipped = "gzip".equalsIgnoreCase(con.getHeaderField("Content-Encoding"));  
				
			String responseStr = "";
			
			// Only a 200 response is read; other codes return "" with responseCode still set.
			if(responseCode == 200){
				InputStreamReader isr;
					
				if (gzipped) {
					isr = new InputStreamReader(new GZIPInputStream(con.getInputStream()),"UTF-8");
				} else {
					isr = new InputStreamReader(con.getInputStream(),"UTF-8");
				}
				
				BufferedReader in = new BufferedReader(isr);
					 					 	
				String inputLine="";
					
				StringBuffer sb = new StringBuffer();
					
				// Lines are appended without separators, so line breaks in the body are dropped.
				while(in!=null && (inputLine = in.readLine()) != null){
				   	sb.append(inputLine);
				}	
									 	
				responseStr = sb.toString();						
			}
			
			if(con != null)
				con.disconnect();
			
			return responseStr;
								
		}catch(Exception e){
			// Any failure, including bad URLs, TLS or I/O errors, is logged and ends in "".
			Log.e(PrefsUtil.logTag, "httprequest:" + e.toString());
		}
		
		return "";
	}
	
	public void reset() {
		// Clears the result of a previous post so reused clients report fresh values.
		responseCode = 0;
		requestTime = 0;
		responseTime = 0;
		gzipped = false;
	}
}
