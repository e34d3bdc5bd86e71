/*
 * Three-valued paperless status for a coverage's group choice, with Unknown as the neutral value.
 */
package com.cyvovex.service.iface.member;

public enum GroupChoicePaperlessStatus {

  Unknown, Paper, Electronic
  
}
