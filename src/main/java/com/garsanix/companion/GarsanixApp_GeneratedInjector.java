package com.garsanix.companion;

/**
 * SingletonC implements this, so the root component injects GarsanixApp.
 */
public interface GarsanixApp_GeneratedInjector {
  void injectGarsanixApp(GarsanixApp garsanixApp);
}
