// Stand-in for the ENOVIA host: iterates over the business objects a query found.
package matrix.db;

import java.util.Iterator;

public class QueryIterator
{
	private final Iterator<BusinessObjectWithSelect> found;
	
	QueryIterator(BusinessObjectWithSelectList found)
	{
		this.found = found.iterator();
	}
	
	public boolean hasNext()
	{
		return found.hasNext();
	}
	
	public BusinessObjectWithSelect next()
	{
		return found.next();
	}
	
	public void close()
	{
	}
}
