/*
 * Holds an integer index, a string identifier and a nested Detail message, and reads and writes
 * them in protocol-buffer wire form. mergeFrom merges a stream into the fields, writeTo emits the
 * non-null ones in field order 1 to 3, and computeSerializedSize counts the same bytes. The nested
 * Detail takes part in equality, hashing and sizing through its own methods.
 */
package app.training;

import java.io.IOException;

public final class Binding extends ExtendableProtoMessage<Binding> {
    /**
     * Zero-length array built once under the shared lazy-init lock and returned to every caller.
     */
    private static volatile Binding[] cache;
    public Integer index = null;
    public String identifier = null;
    public Detail detail = null;

    public Binding() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static Binding[] emptyArray() {
        if (cache == null) {
            synchronized (ProtoInternals.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Binding[0];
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
                // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 26 is field 3
                // as an embedded message.
                case 8:
                    this.index = reader.readInt32();
                    break;
                case 18:
                    this.identifier = reader.readString();
                    break;
                case 26:
                    // An existing Detail is reused, so a second occurrence of field 3 merges into
                    // the first instead of replacing it; only an unset field gets a fresh Detail.
                    if (this.detail == null) {
                        this.detail = new Detail();
                    }
                    reader.readMessage(this.detail);
                    break;
                default:
                    // A false return stops the merge, and anything read so far is kept.
                    if (!super.storeUnknownField(reader, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(final ProtoWriter writer) throws IOException {
        if (this.index != null) {
            writer.writeInt32(1, this.index.intValue());
        }
        if (this.identifier != null) {
            writer.writeString(2, this.identifier);
        }
        if (this.detail != null) {
            // The nested message is written under field 3 with its length prefix, mirroring
            // computeMessageSize below.
            writer.writeMessage(3, this.detail);
        }
        super.writeTo(writer);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof Binding)) {
            return false;
        }
        Binding binding = (Binding) o;
        if (this.index == null) {
            if (binding.index != null) {
                return false;
            }
        } else if (!this.index.equals(binding.index)) {
            return false;
        }
        if (this.identifier == null) {
            if (binding.identifier != null) {
                return false;
            }
        } else if (!this.identifier.equals(binding.identifier)) {
            return false;
        }
        if (this.detail == null) {
            if (binding.detail != null) {
                return false;
            }
        } else if (!this.detail.equals(binding.detail)) {
            return false;
        }
        // Null and empty unknown data are treated alike, matching hashCode, which adds 0 in both
        // cases.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (binding.unknownFieldData == null || binding.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(binding.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // A 31-multiplier chain seeded with the class name hash plus 527; with all fields null the
        // result is (className hash + 527) × 31⁴.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + (this.index == null ? 0 : this.index.hashCode())) * 31) + (this.identifier == null ? 0 : this.identifier.hashCode())) * 31;
        if (this.detail != null) {
            i = this.detail.hashCode();
        }
        // The Detail hash, or 0 when unset, joins the chain before the final multiply.
        hashCode = (hashCode + i) * 31;
        i = (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode();
        return hashCode + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.index != null) {
            size += ProtoWriter.computeInt32Size(1, this.index.intValue());
        }
        if (this.identifier != null) {
            size += ProtoWriter.computeStringSize(2, this.identifier);
        }
        if (this.detail != null) {
            // This is the last field, so its size is added and returned directly; the total must
            // equal the bytes writeTo emits.
            return size + ProtoWriter.computeMessageSize(3, this.detail);
        }
        return size;
    }
}
