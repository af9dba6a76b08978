/*
 * Adds HTTP Basic credentials to requests without handling any challenge. Both apply methods build
 * the header the same way: username and password joined by a colon, encoded with the Base64 codec
 * and prefixed with "Basic ". One adds it to an Apache HttpRequest, the other sets it on an
 * HttpURLConnection.
 */
package http.auth;

import android.net.Uri;

import java.net.HttpURLConnection;

import org.apache.http.HttpRequest;

import codec.Base64;
import http.result.HttpResult;
import http.result.Request2;

public class BasicAuth extends AuthBase {
   public String username;
   public String password;

   public BasicAuth(String username, String password) {
      this.username = username;
      this.password = password;
   }

   @Override
   public void applyToRequest(Request2<?, ?> request, HttpRequest httpRequest) {
      // String.valueOf and append turn a null username or password into the text "null"; username
      // "a" and password "b" give "a:b".
      StringBuilder sb = (new StringBuilder(String.valueOf(this.username))).append(":").append(this.password);
      byte[] bytes = sb.toString().getBytes();
      String base64 = new String(Base64.encode(bytes, 0, bytes.length));
      base64 = "Basic " + base64;
      // The Host header is the host part of the request URL; addHeader adds it next to any header
      // already present.
      httpRequest.addHeader("Host", Uri.parse(request.getUrl()).getHost());
      httpRequest.addHeader("Authorization", base64);
   }

   @Override
   public void applyToConnection(Request2<?, ?> request, HttpURLConnection connection) {
      StringBuilder sb = (new StringBuilder(String.valueOf(this.username))).append(":").append(this.password);
      byte[] bytes = sb.toString().getBytes();
      String base64 = new String(Base64.encode(bytes, 0, bytes.length));
      base64 = "Basic " + base64;
      // Unlike addHeader, setRequestProperty replaces a value already set under the same name.
      connection.setRequestProperty("Host", Uri.parse(request.getUrl()).getHost());
      connection.setRequestProperty("Authorization", base64);
   }

   @Override
   public boolean handleChallenge(Request2<?, ?> request, HttpResult result) {
      // Returning false leaves the challenge unhandled by this class.
      return false;
   }

   @Override
   public void onFirstCallback() {
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   public boolean needsAuth(Request2<?, ?> request) {
      return false;
   }
}
