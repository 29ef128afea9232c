package Helper;

public class MathHelper {
	/**
	 * Drops the fraction: 10.8 gives 10.
	 */
	public static Integer DoubleToInteger(double value) {
		return (int) value;
	}
}
