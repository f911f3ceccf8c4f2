/*
 * Applies dictionary-author administration changes and tracks a run with a marker business object.
 * updateAdmin receives packed MQL instruction strings, writes them to a file through DAuPackage
 * and runs that file with MQL, optionally inside a transaction that is then committed or aborted,
 * and finally invalidates the dictionary. mxMain parses a -version option, finds or creates a
 * marker whose status attribute starts as ON_GOING, runs the package update from admin, and then
 * sets the marker to FINISHED. The static marker name is shared state: mxMain must set it before
 * the marker helpers query, create or update the object.
 */
import com.dassault_systemes.DictionaryAuthorModel.DAuPackage;
import com.dassault_systemes.DictionaryAuthor_itfs.DAuComparatorResult;
import com.dassault_systemes.DictionaryAuthor_itfs.DAuManagerAccess;
import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import java.io.IOException;
import java.util.HashMap;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * This JPO update Dictionary Author package in Enovia administration.
 *
 */
public class emxDictionaryAuthorUpdateProgram_mxJPO
{
	/**
	 * Trace name
	 */
	private static final String _traceName = "IPLMDictionaryAuthorUpdater";
	
	/**
	 * Vault used by every marker query and by marker creation.
	 */
	private static String VAULT = "vplm";
	
	/**
	 * Migration status enovia marker
	 */
	private static final String MARKER_TYPE = "VPLMDataMigration";
	/**
	 * Attribute name used when writing the status; it holds the same value as
	 * MX_MigrationStatus_ATTR, which is used for reading.
	 */
	private static final String MX_MIGSTATUS_ATTR = "VPLMsys/MigrationStatus";
	
	private static final String FINISHED_STATUS = "FINISHED";
	private static final String ON_GOING_STATUS = "ON_GOING";
	
	private static final String MX_MigrationStatus_ATTR = "VPLMsys/MigrationStatus";
	/**
	 * Select expression that makes getMarker's result carry the current status value.
	 */
	private static final String MX_MigrationStatus_SELECTABLE = "attribute["+MX_MigrationStatus_ATTR+"]";
	
	/**
	 * Stays empty until mxMain receives a version; markerExists, getMarker and createMarker all
	 * build their lookups or object name from it.
	 */
	private static String _MarkerName = "";
	
	public emxDictionaryAuthorUpdateProgram_mxJPO(Context context, String[] args) throws Exception
	{
	}
	
	/**
	 * Writes the admin mql instructions to a file and runs it.
	 *
	 * @param context
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static String updateAdmin(Context context, String[] args) throws Exception
	{
		// Keys read below are mqlCreate, mqlDisable, mqlRemove, mqlDelete, name and ODTMode; a
		// missing key yields null.
		HashMap<String, String> programMap = (HashMap<String, String>) JPO.unpackArgs(args);
		
		// Get admin mql instructions
		DAuComparatorResult result = new DAuComparatorResult();
		
		result.MQLCREATE = programMap.get("mqlCreate");
		result.MQLDISABLE = programMap.get("mqlDisable");
		result.MQLREMOVE = programMap.get("mqlRemove");
		result.MQLDELETE = programMap.get("mqlDelete");
		
		String dpFileName = programMap.get("name");
		String odtMode = programMap.get("ODTMode"); //can be null
		String mqlReturn = "";
		
		//create file
		String fileName = DAuPackage.writeToFile(dpFileName,result);
		
		
		//Execute mql instructions
		if (!result.MQLCREATE.isEmpty()){
			
			// Enable ODT support if required
			boolean odtEnabled =  false;
			// Any non-empty ODTMode, including "NO", turns on the transaction wrapper; the value
			// only decides afterwards whether to commit or abort.
			if(null != odtMode && !odtMode.isEmpty()){
				odtEnabled = true;
			}
			
			if (odtEnabled) {
				System.out.println("emxDictionaryAuthorUpdateProgram_mxJPO.updateAdmin ODT Mode=yes");
				ContextUtil.startTransaction(context, true);
			}
			// The file written from all four instruction strings is run, but only when the create
			// string is non-empty.
			mqlReturn = MqlUtil.mqlCommand(context, false , "run $1 ;" , true , new String[] {fileName});
			if(odtEnabled) {
				// "NO" in any letter case rolls back everything the script did; any other
				// non-empty value commits it.
				if(odtMode.equalsIgnoreCase("NO")) {	
					ContextUtil.abortTransaction(context);
					System.out.println("emxDictionaryAuthorUpdateProgram_mxJPO.updateAdmin ODT Mode=yes, transaction aborted");
				} else {
					ContextUtil.commitTransaction(context);
					System.out.println("emxDictionaryAuthorUpdateProgram_mxJPO.updateAdmin ODT Mode=yes, transaction commited");	
				}
			}
			
			IPLMDictionaryPublicFactory _dicoFactory = new IPLMDictionaryPublicFactory();
			// Invalidated after every run, whether the script's work was committed or aborted.
			_dicoFactory.getDictionary().invalidate(context);
		}
		
		// Holds the MQL output, or the empty string when nothing was run.
		return mqlReturn;
	}
	
	
	/**
	 * @param context
	 * @throws MatrixException
	 */
	private static BusinessObject createMarker(Context context) throws MatrixException {
		AttributeList __attrList = new AttributeList();
		AttributeType at_MigrationStatus = new AttributeType(MX_MIGSTATUS_ATTR);
		Attribute at_MigrationStatusVal = new Attribute(at_MigrationStatus, ON_GOING_STATUS); 
		__attrList.addElement(at_MigrationStatusVal);
		
		// The marker's name comes from the version, and its revision is always "---".
		BusinessObject businessMarker= new BusinessObject(MARKER_TYPE, _MarkerName, "---",  VAULT);
		businessMarker.create(context, "VPLMDataMigration_Policy", null, __attrList);
		
		// Commits so the marker persists even if the later update fails, then reopens an update
		// transaction for the caller's remaining work.
		context.commit();
		context.start(true);
		
		return businessMarker;
	}
	
	/**
	 * @param context
	 * @return true if exactly one marker exists.
	 * @throws Exception
	 */
	private boolean markerExists(Context context) throws Exception {
		Query q = new Query();
		q.open(context);
		q.setVaultPattern(VAULT);
		q.setBusinessObjectType(MARKER_TYPE);
		StringList select = new StringList();
		
		// The name is quoted in this where clause, unlike in getMarker.
		q.setWhereExpression("(name == \""+_MarkerName+"\")");
		
		// The select list is empty because matches are only counted.
		QueryIterator boItr = q.getIterator(context, select, (short)10);
		int size = 0;
		while(boItr.hasNext()){
			boItr.next();
			size++;
		}
		
		q.close(context);
		boItr.close();
		
		// Zero or several matches both give false, so mxMain then tries to create a marker.
		return size == 1;
	}
	
	/**
	 * @param context
	 * @return the marker, or null if not exactly one was found
	 * @throws MatrixException
	 */
	private static BusinessObjectWithSelect getMarker(Context context) throws MatrixException {
		StringList select = new StringList();
		   select.add(MX_MigrationStatus_SELECTABLE);
		
		   matrix.db.Query query = new matrix.db.Query();
	       query.open(context);
	       query.setVaultPattern(VAULT);
	       query.setBusinessObjectType(MARKER_TYPE);
	       query.setWhereExpression("name == "+_MarkerName);
	       query.setExpandType(true);
	       
	       BusinessObjectWithSelectList objects = query.selectTmp(context, select);
	       
	       // Zero or several matches give null.
	       if(objects.size() == 1) {
	    	   return objects.getElement(0);
	       }
	       
	      return null;
	}
	
	/**
	 * @param context
	 * @throws MatrixException
	 * @throws IOException 
	 */
	private static void setMarkerStatus(Context context, String status) throws MatrixException, IOException {
		// Starts a transaction when earlier work has ended it, so that the attribute change and
		// the commit below run inside one.
		if(!context.isTransactionActive()) {
			context.start(true);
		}
		
		AttributeList __attrList = new AttributeList();
		AttributeType at_MigrationStatus = new AttributeType(MX_MIGSTATUS_ATTR);
		Attribute at_MigrationStatusVal = new Attribute(at_MigrationStatus, status); 
		__attrList.addElement(at_MigrationStatusVal);
		
		// Looks the marker up again by name instead of reusing the object that mxMain holds.
		BusinessObjectWithSelect marker = getMarker(context);
		marker.setAttributeValues(context, __attrList);
		marker.update(context);
		
		context.commit();
	}
	
	/**
	 * Main JPO method
	 * @param aArgx
	 */
	public int mxMain(matrix.db.Context context, String[] aArgx) throws Exception
	{
		// Parse command line
		final int iArgc = aArgx.length;
		System.out.println("emxDictionaryAuthorUpdateProgram : Number of arguments = " + iArgc );
		
		HashMap<String, String> params = parseArguments(aArgx);		
		// Transaction in which the marker lookup or creation happens.
		context.start(true);
		Object marker = null;
		//Create business marker to protect that the system is running
		String version = params.get("version");
		// Without a -version value no marker is handled and only the update runs.
		if(version!=null && !version.isEmpty()) {
			// For example, "-version R2" gives the marker name
			// emxDictionaryAuthorUpdateProgram_R2.
			_MarkerName = "emxDictionaryAuthorUpdateProgram_"+version;
			// If marker exists, recover it, otherwise create it with status ON_GOING
			if(!markerExists(context)) {
				System.out.println("emxDictionaryAuthorUpdateProgram: Marker does not exist, trying to create it with status = ON_GOING...");
				marker = createMarker(context);
				System.out.println("emxDictionaryAuthorUpdateProgram: Marker succesfully created.");
			} else {
				System.out.println("emxDictionaryAuthorUpdateProgram: Marker exists, trying to recover it ...");
				marker = getMarker(context);
				System.out.println("emxDictionaryAuthorUpdateProgram: Marker succesfully recovered.");
			}
		}
		// The update runs whether the marker was just created or already existed, whatever its
		// status.
		int iExit = DAuManagerAccess.getDAuManager().updatePackagesFromAdmin( context, false, _traceName, 1024);
		// The marker stays null without a version, or when getMarker found no single match; in
		// that case the status is not changed.
		if(marker != null) {
			System.out.println("Setting Marker status to FINISHED.");
			setMarkerStatus(context, FINISHED_STATUS);
		}
		
		
		System.out.println("emxDictionaryAuthorUpdateProgram : Exit = " + iExit);
		return iExit;
	}
	
	/**
	 * Utility methode to parse command line
	 * @throws Exception 
	 */
	private static HashMap<String, String> parseArguments(String[] aArgx) throws Exception
	{
		// Command line parsing
		HashMap<String, String> result = new HashMap<String, String>(6);

		int iIndex = 0;
		final int iLength = aArgx.length;
		String sOpt = "";
		String sVal = "";
		String sErr = "";
		
		final int iLast = iLength -1;
		
		while (iIndex < iLength)
		{
			String arg = aArgx[iIndex];
	
			// remove \r character from the last argument
			if(iIndex == iLast) {
				// Strips the first carriage return from the final argument, such as one left by a
				// line ending.
				arg = arg.replaceFirst("\r", "");
			}
			
			if (arg.equalsIgnoreCase("-version")){
				
				sOpt = "version";
				// get the value of the option		
				iIndex++;
				// The value must exist and must not start with '-'; otherwise the loop stops and
				// the error is thrown after it.
				if ((iIndex < iLength) && (aArgx[iIndex].charAt(0) != '-')) {
					sVal = aArgx[iIndex];
				} else {
					sErr = "Invalid argument. Valid argument if any = '-version versionName'.";
					break;
				}
			}
			
			// remove \r character from the last argument
			if(iIndex == iLast) {
				// Trace for {"-version", "R2\r"}: iLast is 1, the value is read raw as "R2\r" at
				// index 1, then stripped here to "R2".
				sVal = sVal.replaceFirst("\r", "");
			}
			
			// Any argument other than -version stores the current sOpt/sVal pair again; before any
			// -version, that pair is the empty key with an empty value.
			result.put(sOpt, sVal);
			iIndex++;
		}
		
		if (!sErr.isEmpty()) {
			// Raised only for a -version that has no usable value.
			throw new Exception(sErr);
		}

		return result;
	}
}
