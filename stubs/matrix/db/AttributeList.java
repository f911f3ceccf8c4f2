// Stand-in for the ENOVIA host: a list of attributes (addElement comes from Vector).
package matrix.db;

import java.util.Vector;

public class AttributeList extends Vector<Attribute>
{
}
