// Stand-in for the ENOVIA host: transactions on the Context.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil
{
	public static void startTransaction(Context context, boolean update) throws Exception
	{
		context.start(update);
	}
	
	public static void commitTransaction(Context context) throws Exception
	{
		context.commit();
	}
	
	public static void abortTransaction(Context context) throws Exception
	{
		context.abort();
	}
}
