package NeuralNetwork;

/**
 * Layer 3b keys and values join their two parts with this separator, the same "," that
 * StartForm.keySeparateInside uses inside an event.
 */
public class CreateNNLayer3b {
	public static String keySeparateInside = ",";
}
