// Stand-in for the ENOVIA host: the admin MQL instructions of a Dictionary Author package.
package com.dassault_systemes.DictionaryAuthor_itfs;

public class DAuComparatorResult
{
	public String MQLCREATE;
	public String MQLDISABLE;
	public String MQLREMOVE;
	public String MQLDELETE;
}
