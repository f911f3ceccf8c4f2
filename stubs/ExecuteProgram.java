// Stand-in for the ENOVIA host's `execute program`: runs the JPO on one Context.
import java.util.HashMap;

import matrix.db.Context;
import matrix.db.JPO;

public class ExecuteProgram
{
	/**
	 * ExecuteProgram [-version V]: mxMain, exiting with its code.
	 * ExecuteProgram -method updateAdmin key=value ...: updateAdmin on the packed pairs, printing what it returns.
	 */
	public static void main(String[] args) throws Exception
	{
		Context context = new Context();
		if (args.length > 1 && args[0].equals("-method") && args[1].equals("updateAdmin")) {
			HashMap<String, String> programMap = new HashMap<String, String>();
			for (int i = 2; i < args.length; i++) {
				String[] pair = args[i].split("=", 2);
				programMap.put(pair[0], pair[1]);
			}
			System.out.println(emxDictionaryAuthorUpdateProgram_mxJPO.updateAdmin(context, JPO.packArgs(programMap)));
		} else {
			System.exit(new emxDictionaryAuthorUpdateProgram_mxJPO(context, args).mxMain(context, args));
		}
	}
}
