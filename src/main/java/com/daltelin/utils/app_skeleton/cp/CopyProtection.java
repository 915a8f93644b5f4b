/*
 * Provides a single check hook; Application.isLegalCopy treats a thrown GeneralSecurityException
 * as an illegal copy.
 */
package com.daltelin.utils.app_skeleton.cp;

import java.security.GeneralSecurityException;

public interface CopyProtection
{
	public void check() throws GeneralSecurityException;
}
