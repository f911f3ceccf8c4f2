import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;

import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Query;
import matrix.util.StringList;

import org.junit.Test;

public class emxDictionaryAuthorUpdateProgram_mxJPOTest
{
	private static final String STATUS = "attribute[VPLMsys/MigrationStatus]";
	
	private static int mxMain(Context context, String... args) throws Exception
	{
		return new emxDictionaryAuthorUpdateProgram_mxJPO(context, args).mxMain(context, args);
	}
	
	/**
	 * Finds the markers named emxDictionaryAuthorUpdateProgram_ plus the version in vault vplm,
	 * selecting only the migration status attribute.
	 */
	private static BusinessObjectWithSelectList markers(Context context, String version) throws Exception
	{
		Query query = new Query();
		query.setVaultPattern("vplm");
		query.setBusinessObjectType("VPLMDataMigration");
		query.setWhereExpression("name == emxDictionaryAuthorUpdateProgram_" + version);
		StringList select = new StringList();
		select.add(STATUS);
		return query.selectTmp(context, select);
	}
	
	@Test
	public void mxMainCreatesThenRecoversItsMarker() throws Exception
	{
		Context context = new Context();
		assertEquals(0, mxMain(context, "-version", "R1"));
		// The second run on the same Context must reuse the first run's marker rather than add
		// one, so the count below stays 1.
		assertEquals(0, mxMain(context, "-version", "R1"));
		BusinessObjectWithSelectList markers = markers(context, "R1");
		assertEquals(1, markers.size());
		assertEquals("FINISHED", markers.getElement(0).getSelectData(STATUS));
	}
	
	@Test
	public void mxMainRunsWithoutVersionAndRefusesAnEmptyOne() throws Exception
	{
		assertEquals(0, mxMain(new Context()));
		try {
			// A -version flag with no value must throw, though no arguments at all still returns
			// 0.
			mxMain(new Context(), "-version");
			throw new AssertionError("no exception");
		} catch (Exception e) {
			assertEquals("Invalid argument. Valid argument if any = '-version versionName'.", e.getMessage());
		}
	}
	
	private static String updateAdmin(String... pairs) throws Exception
	{
		HashMap<String, String> programMap = new HashMap<String, String>();
		// The pairs are read as key, value, key, value, and an odd count throws
		// ArrayIndexOutOfBoundsException at pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			programMap.put(pairs[i], pairs[i + 1]);
		}
		return emxDictionaryAuthorUpdateProgram_mxJPO.updateAdmin(new Context(), JPO.packArgs(programMap));
	}
	
	@Test
	public void updateAdminRunsTheFileOfTheInstructionsInOrder() throws Exception
	{
		String run = updateAdmin("name", "DPTest", "mqlDelete", "delete type T2;", "mqlCreate", "add type T1;", "mqlDisable", "mod type T0 hidden;");
		assertTrue(run, run.startsWith("run ") && run.endsWith(" ;"));
		// Strips "run " (4 chars) and " ;" (2 chars), so "run /tmp/DPTest.mql ;" gives
		// "/tmp/DPTest.mql".
		String fileName = run.substring(4, run.length() - 2);
		assertTrue(fileName, fileName.contains("DPTest"));
		// The file must hold create, disable, then delete, whatever order the map keys were given
		// in.
		assertEquals(Arrays.asList("add type T1;", "mod type T0 hidden;", "delete type T2;"), Files.readAllLines(Paths.get(fileName)));
	}
	
	/**
	 * @return what updateAdmin printed
	 */
	private static String printedBy(String mqlCreate, String odtMode) throws Exception
	{
		// System.out is swapped for a buffer and restored in finally, so a failed assertion still
		// restores the console.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// An empty mqlCreate must give an empty command, and any other a nonempty one.
			assertEquals(mqlCreate.isEmpty(), updateAdmin("name", "DPTest", "mqlCreate", mqlCreate, "ODTMode", odtMode).isEmpty());
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
	
	@Test
	public void updateAdminAbortsForODTModeNoCommitsOtherwiseAndRunsNothingEmpty() throws Exception
	{
		assertTrue(printedBy("add type T1;", "NO").contains("transaction aborted"));
		assertTrue(printedBy("add type T1;", "YES").contains("transaction commited"));
		// With ODTMode null, the output must not mention ODT Mode at all.
		assertFalse(printedBy("add type T1;", null).contains("ODT Mode"));
		assertEquals("", printedBy("", "NO"));
	}
}
