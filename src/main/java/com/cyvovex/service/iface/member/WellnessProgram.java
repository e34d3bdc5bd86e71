/*
 * A Serializable class whose only member is a fixed serialization version id.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

public class WellnessProgram implements Serializable {

  private static final long serialVersionUID = 1L;
}
