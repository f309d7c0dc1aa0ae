/*
 * Gives callers forty-seven interchangeable static entry points into the string lookup inherited
 * from StringResources. Every getTextN method takes one int seed, forwards it unchanged to
 * StringResources.decodeString and returns that result directly. The numeric suffix therefore
 * carries no meaning of its own, and any alias called with a given seed behaves exactly like a
 * direct decodeString call with that seed. The class declares no fields and keeps no state, so its
 * methods need no instance, no setup and no particular call order.
 */
package unnamed;

/** Static aliases that all delegate to the inherited string lookup. */
public class TextResources extends StringResources {

	/**
	 * The seed is passed through unchanged, with no per-alias offset. For example, getText1(5) and
	 * getText47(5) both reduce to decodeString(5).
	 */
	public static String getText1(int seed) {
		// The call is qualified with the superclass name, so its target is fixed at compile time.
		// Static methods are not overridden, so a decodeString declared in this class would not
		// redirect it.
		return StringResources.decodeString(seed);
	}

	public static String getText2(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText3(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText4(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText5(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText6(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText7(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText8(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText9(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText10(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText11(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText12(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText13(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText14(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText15(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText16(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText17(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText18(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText19(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText20(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText21(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText22(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText23(int seed) {
		return StringResources.decodeString(seed);
	}

	/**
	 * Aliases in the middle of the run follow the same pattern: one forwarding call and no local
	 * logic. A caller may switch between any two of them without changing the result for a given
	 * seed.
	 */
	public static String getText24(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText25(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText26(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText27(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText28(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText29(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText30(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText31(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText32(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText33(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText34(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText35(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText36(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText37(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText38(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText39(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText40(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText41(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText42(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText43(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText44(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText45(int seed) {
		return StringResources.decodeString(seed);
	}

	public static String getText46(int seed) {
		return StringResources.decodeString(seed);
	}

	/**
	 * The final alias also does no null, sign or range check on seed. Zero and negative values
	 * reach the lookup as given, and anything decodeString throws propagates straight to the
	 * caller, because no alias catches exceptions.
	 */
	public static String getText47(int seed) {
		return StringResources.decodeString(seed);
	}
}
