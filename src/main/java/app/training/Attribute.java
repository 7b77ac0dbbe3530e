/*
 * Holds a named attribute with optional required and deprecated flags and an integer position, and
 * converts it to and from protocol-buffer wire form. mergeFrom fills the fields from a reader,
 * writeTo emits only the non-null fields, and computeSerializedSize must count exactly the bytes
 * writeTo emits. equals and hashCode compare the four fields plus any unknown-field data kept by
 * the superclass, treating null and empty unknown data alike.
 */
package app.training;

import java.io.IOException;

public final class Attribute extends ExtendableProtoMessage<Attribute> {
    /**
     * Shared zero-length array, created once on first use; because it is empty it can be handed to
     * every caller without copying.
     */
    private static volatile Attribute[] cache;
    /**
     * A null field means unset: writeTo skips it, equals requires the other side to be null too,
     * and hashCode adds 0 for it.
     */
    public String name = null;
    public Boolean required = null;
    public Boolean deprecated = null;
    public Integer position = null;

    public Attribute() {
        this.unknownFieldData = null;
        // -1 cannot be a real byte count, so it marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public static Attribute[] emptyArray() {
        // Double-checked locking: the volatile read lets most calls skip the lock, and the second
        // null check under the lock stops two racing threads from each creating an array.
        if (cache == null) {
            synchronized (ProtoInternals.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new Attribute[0];
                }
            }
        }
        return cache;
    }

    @Override
    public final ProtoMessage mergeFrom(final ProtoReader reader) throws IOException {
        while (true) {
            int tag = reader.readTag();
            // A tag is the field number times eight plus the wire type: 10 is field 1
            // length-delimited, and 16, 24 and 32 are fields 2, 3 and 4 as varints. A repeated tag
            // overwrites the earlier value.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = reader.readString();
                    break;
                case 16:
                    this.required = Boolean.valueOf(reader.readBool());
                    break;
                case 24:
                    this.deprecated = Boolean.valueOf(reader.readBool());
                    break;
                case 32:
                    this.position = reader.readInt32();
                    break;
                default:
                    // A false return from storeUnknownField ends the merge early; fields already
                    // read stay set.
                    if (!super.storeUnknownField(reader, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(final ProtoWriter writer) throws IOException {
        if (this.name != null) {
            writer.writeString(1, this.name);
        }
        if (this.required != null) {
            writer.writeBool(2, this.required.booleanValue());
        }
        if (this.deprecated != null) {
            writer.writeBool(3, this.deprecated.booleanValue());
        }
        if (this.position != null) {
            writer.writeInt32(4, this.position.intValue());
        }
        super.writeTo(writer);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof Attribute)) {
            return false;
        }
        Attribute attribute = (Attribute) o;
        if (this.name == null) {
            if (attribute.name != null) {
                return false;
            }
        } else if (!this.name.equals(attribute.name)) {
            return false;
        }
        if (this.required == null) {
            if (attribute.required != null) {
                return false;
            }
        } else if (!this.required.equals(attribute.required)) {
            return false;
        }
        if (this.deprecated == null) {
            if (attribute.deprecated != null) {
                return false;
            }
        } else if (!this.deprecated.equals(attribute.deprecated)) {
            return false;
        }
        if (this.position == null) {
            if (attribute.position != null) {
                return false;
            }
        } else if (!this.position.equals(attribute.position)) {
            return false;
        }
        // Null and empty unknown-field data count as equal, and hashCode adds 0 for both, so equal
        // objects hash alike.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (attribute.unknownFieldData == null || attribute.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(attribute.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // With every field null and no unknown data this is (className hash + 527) × 31⁵, wrapping
        // on int overflow.
        int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.required == null ? 0 : this.required.hashCode())) * 31) + (this.deprecated == null ? 0 : this.deprecated.hashCode())) * 31) + (this.position == null ? 0 : this.position.hashCode())) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null) {
            size += ProtoWriter.computeStringSize(1, this.name);
        }
        if (this.required != null) {
            this.required.booleanValue();
            // A bool is a single varint byte, so only the tag size varies; with field 2 set this
            // adds 2 bytes.
            size += ProtoWriter.computeTagSize(2) + 1;
        }
        if (this.deprecated != null) {
            this.deprecated.booleanValue();
            size += ProtoWriter.computeTagSize(3) + 1;
        }
        if (this.position != null) {
            return size + ProtoWriter.computeInt32Size(4, this.position.intValue());
        }
        return size;
    }
}
