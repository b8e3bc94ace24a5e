/*
 * Declares no attribute identifiers, so this class has no members to reference.
 */
package renterix.me.phone;

public final class R$attr {
}
