// Stand-in for the ENOVIA host: a list of strings.
package matrix.util;

import java.util.ArrayList;

public class StringList extends ArrayList<String>
{
}
