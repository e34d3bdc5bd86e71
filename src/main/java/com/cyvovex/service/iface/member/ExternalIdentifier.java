package com.cyvovex.service.iface.member;

import java.io.Serializable;

/**
 * An identifier of a member in another system, named by its type.
 */
public class ExternalIdentifier implements Serializable {

  private static final long serialVersionUID = 1L;

  private String type;
  private String value;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
