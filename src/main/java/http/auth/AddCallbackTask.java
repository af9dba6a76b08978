/*
 * Runnable that, when run, adds its stored request callback to its stored authentication object's
 * waiting set.
 */
package http.auth;

import http.result.Request2;

public class AddCallbackTask implements Runnable {
   public final AuthBase owner;
   public final Request2 callback;

   public AddCallbackTask(AuthBase owner, Request2 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public void run() {
      this.owner.addCallback(this.callback);
   }
}
