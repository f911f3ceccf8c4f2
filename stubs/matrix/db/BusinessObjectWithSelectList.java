// Stand-in for the ENOVIA host: the business objects a query found.
package matrix.db;

import java.util.Vector;

public class BusinessObjectWithSelectList extends Vector<BusinessObjectWithSelect>
{
	public BusinessObjectWithSelect getElement(int index)
	{
		return get(index);
	}
}
