package unnamed;

/**
 * Base of the resource string tables. It shares every look-up name with {@link NativeStrings}, since
 * some tables call look-ups under the other base's names.
 */
public class StringResources extends NativeStrings {
}
