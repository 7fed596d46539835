/*
 * Runnable that, when run, calls runDeferredTask on the owner of the host it was built with.
 */
package com.veltatra.client.ads.view;

class DeferredRunnable implements Runnable {
  final DelayedTaskHost host;

  DeferredRunnable(DelayedTaskHost host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.owner.runDeferredTask();
  }
}
