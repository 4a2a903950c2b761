package in.ralsarel.jungletrap.util;

/**
 * Stand-in for the billing library's record of a purchase; the app only passes it along.
 */
public class TransactionDetails {
}
