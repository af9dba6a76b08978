/*
 * Collects requests that wait on an authentication step and notifies them all when that step ends.
 * addCallback creates the waiting set lazily and calls onFirstCallback only for the first waiter
 * since the set was last cleared, so a subclass starts its work once per round. finish or fail
 * then notify every waiter in insertion order and drop the set, so the next addCallback opens a
 * new round. These three methods lock on the instance. The other hooks default to no-ops or to
 * returning the value unchanged.
 */
package http.auth;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.apache.http.HttpRequest;

import http.result.HttpResult;
import http.result.Request2;

public abstract class AuthBase {
   /**
    * Null while no round is open; a callback added twice in one round is kept once, as set
    * membership uses equals.
    */
   public LinkedHashSet<Request2<?, ?>> callbacks;

   public AuthBase() {
   }

   public void finish(Context context) {
      synchronized(this) {
         if(this.callbacks != null) {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
               Request2<?, ?> callback = (Request2)iterator.next();
               callback.onAuthReady(context);
            }

            // Clearing the set ends the round, so the next addCallback calls onFirstCallback
            // again.
            this.callbacks = null;
         }

      }
   }

   public abstract boolean handleChallenge(Request2<?, ?> request, HttpResult result);

   public synchronized void addCallback(Request2<?, ?> callback) {
      if(this.callbacks == null) {
         this.callbacks = new LinkedHashSet();
         this.callbacks.add(callback);
         // Runs while this instance's monitor is held, so it cannot interleave with another
         // addCallback, finish or fail.
         this.onFirstCallback();
      } else {
         this.callbacks.add(callback);
      }

   }

   public void onReset() {
   }

   public abstract void onFirstCallback();

   public void fail(Context context, int errorCode, String errorMessage) {
      synchronized(this) {
         if(this.callbacks != null) {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
               Request2<?, ?> callame = (Request2)iterator.next();
               callame.onAuthError(errorCode, errorMessage);
            }

            // Same round ending as in finish, but each waiter gets the error code and message
            // instead.
            this.callbacks = null;
         }

      }
   }

   public abstract boolean isEnabled();

   public String encodeValue(String s) {
      return s;
   }

   public String decodeValue(String s) {
      return s;
   }

   public abstract boolean needsAuth(Request2<?, ?> request);

   public void applyToConnection(Request2<?, ?> request, HttpURLConnection connection) {
   }

   public void applyToRequest(Request2<?, ?> request, HttpRequest httpRequest) {
   }
}
