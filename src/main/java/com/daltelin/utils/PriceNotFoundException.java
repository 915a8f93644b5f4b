/*
 * Checked exception type carrying no message or data of its own.
 */
package com.daltelin.utils;

public class PriceNotFoundException extends Exception {}
