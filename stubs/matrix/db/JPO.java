// Stand-in for the ENOVIA host: packs a JPO's arguments into String[] (java.io serialization, Base64 text) and back.
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class JPO
{
	public static String[] packArgs(Object object) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return new String[] {Base64.getEncoder().encodeToString(bytes.toByteArray())};
	}
	
	public static Object unpackArgs(String[] args) throws Exception
	{
		return new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0]))).readObject();
	}
}
