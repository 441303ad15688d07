/*
 * Checked exception that only passes its message to Exception.
 */
package com.welnenix.yangsheng.util;

/**
 * 提问已经被删除（服务器返回 -19）
 */
public class HasDelException extends Exception
{
	public HasDelException( String message )
	{
		super( message );
	}
}
