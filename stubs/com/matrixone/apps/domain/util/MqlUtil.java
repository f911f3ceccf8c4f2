// Stand-in for the ENOVIA host: its MQL interpreter, which is not rebuilt here.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class MqlUtil
{
	/**
	 * Executes nothing.
	 * @return the command as it would run, with args in place of $1, $2, ...
	 */
	public static String mqlCommand(Context context, boolean historyOff, String command, boolean hasArgs, String[] args) throws Exception
	{
		for (int i = args.length; i > 0; i--) {
			command = command.replace("$" + i, args[i - 1]);
		}
		return command;
	}
}
