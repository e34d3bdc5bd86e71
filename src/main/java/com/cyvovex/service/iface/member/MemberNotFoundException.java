/*
 * Unchecked exception declared by IMemberInfoService.getMemberNumber. Its four constructors pass
 * message and cause straight to RuntimeException, so callers need not declare or catch it.
 */
package com.cyvovex.service.iface.member;

public class MemberNotFoundException extends RuntimeException {

  private static final long serialVersionUID = -5205613638104051972L;

  public MemberNotFoundException() {
    super();
  }

  public MemberNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }

  public MemberNotFoundException(String message) {
    super(message);
  }

  public MemberNotFoundException(Throwable cause) {
    super(cause);
  }

}
