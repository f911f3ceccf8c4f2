// Stand-in for the ENOVIA host: its Dictionary Author deployment engine, which is not rebuilt here.
package com.dassault_systemes.DictionaryAuthor_itfs;

import matrix.db.Context;

public class DAuManagerAccess
{
	public static DAuManager getDAuManager()
	{
		return new DAuManager();
	}
	
	public static class DAuManager
	{
		/**
		 * @return 0, success
		 */
		public int updatePackagesFromAdmin(Context context, boolean option, String traceName, int traceSize) throws Exception
		{
			return 0;
		}
	}
}
