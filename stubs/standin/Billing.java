package standin;

/**
 * Stand-in for the payment service, which can't be had here: every payment answers unpaid, unless
 * a test's own call to setPaid says otherwise.
 */
public class Billing {

	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	/** Asks for the payment of an order; true when it was paid. */
	public static boolean pay(String orderID, String price) {
		return paid;
	}
}
