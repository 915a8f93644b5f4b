package com.daltelin.utils.security.exceptions;

/**
 * Exception raised when licence is expared.
 * 
 */
public class LicenceHasExpiredException extends Exception {

}
