package com.daltelin.utils.security.exceptions;

/**
 * Exception raised when parameter is not set.
 * 
 */
public class NoSuchParameterExeption extends Exception {

}
