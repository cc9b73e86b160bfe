// Stand-in for the platform's ByteString: an immutable byte sequence.
package com.e1c.g5rt.bytes;

import java.util.Arrays;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public ByteString concat(ByteString other) {
        byte[] result = Arrays.copyOf(bytes, bytes.length + other.bytes.length);
        System.arraycopy(other.bytes, 0, result, bytes.length, other.bytes.length);
        return new ByteString(result);
    }

    public boolean startsWith(ByteString prefix) {
        return prefix.size() <= size() && Arrays.equals(bytes, 0, prefix.size(), prefix.bytes, 0, prefix.size());
    }

    public ByteString substring(int beginIndex) {
        return new ByteString(Arrays.copyOfRange(bytes, beginIndex, bytes.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(((ByteString) o).bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
