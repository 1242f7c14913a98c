// Stand-in for the maker's own Base64 utility, which no registry serves: the two members that
// SaveManager calls, handing on to the JDK's java.util.Base64.
package gpr.apps.utils;

import java.io.UnsupportedEncodingException;

public class Base64
{
	public static String encode(byte[] data) throws UnsupportedEncodingException
	{
		return new String(java.util.Base64.getEncoder().encode(data), "UTF-8");
	}

	public static String decode(byte[] data) throws UnsupportedEncodingException
	{
		return new String(java.util.Base64.getDecoder().decode(data), "UTF-8");
	}
}
