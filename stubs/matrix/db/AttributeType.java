// Stand-in for the ENOVIA host: an attribute's name.
package matrix.db;

public class AttributeType
{
	final String name;
	
	public AttributeType(String name)
	{
		this.name = name;
	}
}
