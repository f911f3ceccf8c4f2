// Stand-in for the ENOVIA host: finds the Context's business objects by type, vault and name.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class Query
{
	private String vault, type, name;
	
	public void open(Context context) throws MatrixException
	{
	}
	
	public void close(Context context) throws MatrixException
	{
	}
	
	public void setVaultPattern(String vault)
	{
		this.vault = vault;
	}
	
	public void setBusinessObjectType(String type)
	{
		this.type = type;
	}
	
	/**
	 * No type hierarchy here: a type has no sub types to expand to.
	 */
	public void setExpandType(boolean expand)
	{
	}
	
	/**
	 * @param where (name == "X") or name == X
	 */
	public void setWhereExpression(String where)
	{
		name = where.replaceAll("^\\(?name == \"?|\"?\\)?$", "");
	}
	
	public QueryIterator getIterator(Context context, StringList select, short pageSize) throws MatrixException
	{
		return new QueryIterator(selectTmp(context, select));
	}
	
	public BusinessObjectWithSelectList selectTmp(Context context, StringList select) throws MatrixException
	{
		BusinessObjectWithSelectList found = new BusinessObjectWithSelectList();
		for (BusinessObject object : context.database) {
			if (object.type.equals(type) && object.vault.equals(vault) && object.name.equals(name)) {
				found.add(new BusinessObjectWithSelect(object));
			}
		}
		return found;
	}
}
