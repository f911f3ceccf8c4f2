// Stand-in for the ENOVIA host: a business object found by a query, sharing the stored object's attributes.
package matrix.db;

public class BusinessObjectWithSelect extends BusinessObject
{
	BusinessObjectWithSelect(BusinessObject found)
	{
		super(found.type, found.name, found.revision, found.vault);
		attributes = found.attributes;
	}
	
	/**
	 * @param select an attribute selectable, attribute[name]
	 * @return that attribute's value
	 */
	public String getSelectData(String select)
	{
		return attributes.get(select.substring("attribute[".length(), select.length() - 1));
	}
}
