package bea.jolt;

/**
 * Stand-in for the Tuxedo Jolt client's bea.jolt.Transaction (outside code, not served by any
 * registry). The project always calls services outside a transaction (null), so this stand-in
 * has no transactions; the type exists for the call signatures.
 */
public class Transaction {
}
