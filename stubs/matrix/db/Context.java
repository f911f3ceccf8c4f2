// Stand-in for the ENOVIA host: the session, with its transaction state and an in-memory database.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

public class Context
{
	/**
	 * Business objects created in this session's database
	 */
	final List<BusinessObject> database = new ArrayList<BusinessObject>();
	
	private boolean transactionActive = false;
	
	public void start(boolean update)
	{
		transactionActive = true;
	}
	
	public void commit()
	{
		transactionActive = false;
	}
	
	public void abort()
	{
		transactionActive = false;
	}
	
	public boolean isTransactionActive()
	{
		return transactionActive;
	}
}
