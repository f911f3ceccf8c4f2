// Stand-in for the ENOVIA host: writes a Dictionary Author package's admin MQL instructions to a file.
package com.dassault_systemes.DictionaryAuthorModel;

import com.dassault_systemes.DictionaryAuthor_itfs.DAuComparatorResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DAuPackage
{
	/**
	 * Writes the instructions given, in the order create, disable, remove, delete.
	 * @return the path of the file, name.mql in the temporary directory
	 */
	public static String writeToFile(String name, DAuComparatorResult result) throws IOException
	{
		List<String> instructions = new ArrayList<String>();
		for (String mql : new String[] {result.MQLCREATE, result.MQLDISABLE, result.MQLREMOVE, result.MQLDELETE}) {
			if (mql != null) {
				instructions.add(mql);
			}
		}
		return Files.write(Paths.get(System.getProperty("java.io.tmpdir"), name + ".mql"), instructions).toString();
	}
}
