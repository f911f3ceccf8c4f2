// Stand-in for the ENOVIA host: its dictionary, whose cache is not rebuilt here.
package com.dassault_systemes.iPLMDictionaryPublicItf;

import matrix.db.Context;

public class IPLMDictionaryPublicFactory
{
	public Dictionary getDictionary()
	{
		return new Dictionary();
	}
	
	public static class Dictionary
	{
		/**
		 * Drops the host's dictionary cache: there is none to drop here.
		 */
		public void invalidate(Context context) throws Exception
		{
		}
	}
}
