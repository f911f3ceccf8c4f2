// Stand-in for the ENOVIA host: a business object of the Context's in-memory database.
package matrix.db;

import java.util.HashMap;
import java.util.Map;

import matrix.util.MatrixException;

public class BusinessObject
{
	final String type, name, revision, vault;
	
	/**
	 * Stored attribute values, and those set but not yet updated
	 */
	Map<String, String> attributes = new HashMap<String, String>();
	private final Map<String, String> changed = new HashMap<String, String>();
	
	public BusinessObject(String type, String name, String revision, String vault)
	{
		this.type = type;
		this.name = name;
		this.revision = revision;
		this.vault = vault;
	}
	
	/**
	 * Adds this object with its attributes to the Context's database.
	 */
	public void create(Context context, String policy, String store, AttributeList attributeList) throws MatrixException
	{
		setAttributeValues(context, attributeList);
		update(context);
		context.database.add(this);
	}
	
	public void setAttributeValues(Context context, AttributeList attributeList) throws MatrixException
	{
		for (Attribute attribute : attributeList) {
			changed.put(attribute.type.name, attribute.value);
		}
	}
	
	/**
	 * Writes the attribute values set on this object to the stored object.
	 */
	public void update(Context context) throws MatrixException
	{
		attributes.putAll(changed);
		changed.clear();
	}
}
