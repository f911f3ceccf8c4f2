// Stand-in for the ENOVIA host: its API's exception.
package matrix.util;

public class MatrixException extends Exception
{
}
