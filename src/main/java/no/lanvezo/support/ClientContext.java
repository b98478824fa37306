/*
 * Carries per-client settings into service calls: user id, database context, application name, a
 * debug flag and a map of free parameters.
 */
package no.lanvezo.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClientContext implements Serializable {

  private String userId;
  private String databaseContext;
  private boolean debug = false;
  private Map params = new HashMap();
  private String applicationName;

  public ClientContext() {
  }

  /**
   * With deepCopy false the parameter map is shared, so setParam on either object shows in both;
   * with true the entries go into a new map, though the values themselves are still shared.
   */
  public ClientContext(ClientContext ctx, boolean deepCopy) {
    this.applicationName = ctx.applicationName;
    this.databaseContext = ctx.databaseContext;
    this.debug = ctx.debug;
    if (deepCopy)
      this.params = new HashMap(ctx.params);
    else
      this.params = ctx.params;
    this.userId = ctx.userId;
  }

  public String getUserId() {
    return userId;
  }
  public void setUserId(String aUserId) {
    userId = aUserId;
  }

  public boolean getDebug() {
    return debug;
  }
  public void setDebug(boolean aDebug) {
    debug = aDebug;
  }

  /**
   * A HashMap backs the parameters, so getParam returns null both for a missing key and for a key
   * stored with a null value.
   */
  public void setParam(Object key, Object value) {
    params.put(key, value);
  }

  public Object getParam(Object key) {
    return params.get(key);
  }

  public String getDatabaseContext() {
    return databaseContext;
  }

  public void setDatabaseContext(String databaseContext) {
    this.databaseContext = databaseContext;
  }
  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }
  public String getApplicationName() {
    return this.applicationName;
  }
}
