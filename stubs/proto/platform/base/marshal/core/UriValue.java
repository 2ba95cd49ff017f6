package proto.platform.base.marshal.core;

/**
 * Stand-in for the YY marshal library's protocol URI (not available): the number that tells the
 * service channel which kind of message a Marshallable is.
 */
public class UriValue {
    private final long value;

    private UriValue(long value) {
        this.value = value;
    }

    public static UriValue of(long value) {
        return new UriValue(value);
    }

    public long value() {
        return value;
    }
}
