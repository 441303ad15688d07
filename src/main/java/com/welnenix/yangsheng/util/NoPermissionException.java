/*
 * Checked exception that only passes a message string to Exception.
 */
package com.welnenix.yangsheng.util;

public class NoPermissionException extends Exception
{
	public NoPermissionException( String message )
	{
		super( message );
	}
}
