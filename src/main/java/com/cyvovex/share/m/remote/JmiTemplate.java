package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MGlobal;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * Implements a JMI template in the style of Spring's template classes.
 * 
 * Provides Spring-integration for a connection.
 */
public class JmiTemplate {
  
  /**
   * URL of the M machine.
   */
  private String url;
  
  /**
   * Username to use for authentication.
   */
  private String username;
  
  /**
   * Password to use for the User Name.
   */
  private String password;
  
  /**
   * The managed MConnection
   */
  private MConnection conn = null;
  
  /**
   * Gets the password for the username.
   * 
   * @return the password; use care and limit logging 
   */
  public String getPassword() {
    return password;
  }

  /**
   * Sets the password for the username for use with the URL of the machine.
   * 
   * @param password
   *          the non-nullable password
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Gets the URL recorded for the M machine.
   * 
   * @return
   *    the URL as it was set
   */
  public String getUrl() {
    return url;
  }

  /**
   * Sets the URL recorded for the M machine. The URL is used directly to
   * open the connection, so it must be a valid URL.
   * 
   * @param url
   *    the non-nullable URL
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Gets the Username to use for authentication
   * @return
   */
  public String getUsername() {
    return username;
  }

  /**
   * Sets the Username to use for authentication.
   * 
   * @param username
   *          the non-nullable username
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Executes the callback with the managed connection.
   * 
   * @param callback
   *    the non-nullable callback operation to execute
   * @return The returned object
   */
  public Object execute(JmiCallback callback) {
    // Build our connection data
    MConnection conn;
    try {
      // The connection is created once and reused by every later call.
      conn = getMConnection();
    } catch (MalformedURLException ex) {
      // MalformedURLException is a subclass of IOException, so it must be caught first or the code
      // would not compile.
      throw new DataAccessResourceFailureException("Bad URL: " + getUrl(), ex);
    } catch (IOException ex) {
      throw new DataAccessResourceFailureException("IOException", ex);
    }
    // Execute the task at hand
    try {
      // Do it
      Object ret = callback.doInJmi(conn);
      return ret;
    } catch (IOException ex) {
      // Only IOException is translated. Runtime exceptions from the callback pass through
      // unchanged.
      throw new DataRetrievalFailureException("IOException", ex);
    }
  }
  
  /**
   * Convenience wrapper around the execute callback for when all one cares about 
   * is the MRequest -> MGlobal step.
   * 
   * @param request
   *          the request to perform
   * @return The MGlobal returned for the request
   */
  public MGlobal executeRequest(final MRequest request) {
    return (MGlobal) execute(new JmiCallback() {
      public Object doInJmi(MConnection conn) throws IOException {
        return conn.getMGlobalForMRequest(request);
      }
    });
  }

  /**
   * Creates the connection on first use and returns it afterwards.
   * 
   * @return the connection for the configured URL
   */
  protected synchronized MConnection getMConnection() throws MalformedURLException, IOException {
    // Built lazily under the instance lock, so concurrent first calls share one connection. Later
    // changes to url, username or password do not affect it.
    if (conn == null) {
      conn = new MConnection(new URL(getUrl()), getUsername(), getPassword());
    }
    return conn;
  }
}
