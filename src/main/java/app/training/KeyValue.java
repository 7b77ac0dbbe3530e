/*
 * Holds a single string key and string value and converts the pair to and from protocol-buffer
 * wire form. mergeFrom reads fields 1 and 2 from a reader, writeTo emits whichever are non-null,
 * and computeSerializedSize adds up the same bytes; equals and hashCode also take unknown-field
 * data into account.
 */
package app.training;

import java.io.IOException;

public final class KeyValue extends ExtendableProtoMessage<KeyValue> {
    /**
     * Shared empty array, created once; Schema starts its properties field with it.
     */
    private static volatile KeyValue[] cache;
    /** The key of the key-value pair. */
    public String key = null;
    /** The value of the key-value pair. */
    public String value = null;

    public KeyValue() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static KeyValue[] emptyArray() {
        // Checked again under the lock so two racing threads cannot publish different arrays;
        // volatile makes the finished array visible to other threads.
        if (cache == null) {
            synchronized (ProtoInternals.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new KeyValue[0];
                }
            }
        }
        return cache;
    }

    @Override
    public final ProtoMessage mergeFrom(final ProtoReader reader) throws IOException {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; a repeat of
                // either overwrites the earlier value.
                case 10:
                    this.key = reader.readString();
                    break;
                case 18:
                    this.value = reader.readString();
                    break;
                default:
                    // A false return from storeUnknownField ends the merge and keeps what was
                    // read.
                    if (!super.storeUnknownField(reader, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(final ProtoWriter writer) throws IOException {
        if (this.key != null) {
            writer.writeString(1, this.key);
        }
        if (this.value != null) {
            writer.writeString(2, this.value);
        }
        super.writeTo(writer);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof KeyValue)) {
            return false;
        }
        KeyValue keyValue = (KeyValue) o;
        if (this.key == null) {
            if (keyValue.key != null) {
                return false;
            }
        } else if (!this.key.equals(keyValue.key)) {
            return false;
        }
        if (this.value == null) {
            if (keyValue.value != null) {
                return false;
            }
        } else if (!this.value.equals(keyValue.value)) {
            return false;
        }
        // Null and empty unknown-field data are equal here, and both hash to 0 below.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (keyValue.unknownFieldData == null || keyValue.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(keyValue.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // With key and value both null and no unknown data this yields (className hash + 527) ×
        // 31³.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + (this.key == null ? 0 : this.key.hashCode())) * 31) + (this.value == null ? 0 : this.value.hashCode())) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.key != null) {
            size += ProtoWriter.computeStringSize(1, this.key);
        }
        if (this.value != null) {
            // This is the last field, so it returns directly; the sum must match what writeTo
            // emits, byte for byte.
            return size + ProtoWriter.computeStringSize(2, this.value);
        }
        return size;
    }
}
