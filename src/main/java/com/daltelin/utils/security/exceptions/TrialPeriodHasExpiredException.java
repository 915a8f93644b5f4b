/*
 * Checked exception carrying no message, cause or extra state.
 */
package com.daltelin.utils.security.exceptions;

public class TrialPeriodHasExpiredException extends Exception {

  public TrialPeriodHasExpiredException() {
    super();

  }
}
