/*
 * Describes a comparison: an enum-coded comparison type, a negation flag and up to three string
 * operands, with conversion to and from protocol-buffer wire form. mergeFrom accepts only
 * comparison types 0 to 4 and pushes any other value into the unknown-field data, so it is kept
 * without landing in comparisonType. writeTo emits the non-null fields in field order 1 to 5,
 * computeSerializedSize counts the same bytes, and equals and hashCode cover all five fields plus
 * unknown data.
 */
package app.training;

import java.io.IOException;

public final class ComparisonFilter extends ExtendableProtoMessage<ComparisonFilter> {
    /** One of the ComparisonType values 0 to 4. */
    public Integer comparisonType = null;
    /**
     * Null means unset for every field here; writeTo omits unset fields, and equals requires both
     * sides to match on nullness.
     */
    public Boolean negated = null;
    public String operand = null;
    public String operandTwo = null;
    public String operandThree = null;

    public ComparisonFilter() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final ProtoMessage mergeFrom(final ProtoReader reader) throws IOException {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The reader position before the value is saved so that a rejected value can
                    // be read again.
                    int position = reader.getPosition();
                    try {
                        int value = reader.readInt32();
                        // Values outside 0 to 4 throw and jump straight to the catch; for example,
                        // a 7 leaves comparisonType untouched and is stored with tag 8 as unknown
                        // data.
                        switch (value) {
                            default:
                                throw new IllegalArgumentException(
                                        new StringBuilder(46).append(value).append(" is not a valid enum ComparisonType").toString());
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.comparisonType = Integer.valueOf(value);
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        // Unknown enum values are kept as unknown fields.
                        reader.rewindToPosition(position);
                        // Rewinding first puts the value bytes just consumed back in front of
                        // storeUnknownField.
                        storeUnknownField(reader, tag);
                        break;
                    }
                    break;
                // Tag 16 is field 2 as a varint, and 26, 34 and 42 are fields 3 to 5 as
                // length-delimited strings. A later occurrence of any field replaces the earlier
                // value.
                case 16:
                    this.negated = Boolean.valueOf(reader.readBool());
                    break;
                case 26:
                    this.operand = reader.readString();
                    break;
                case 34:
                    this.operandTwo = reader.readString();
                    break;
                case 42:
                    this.operandThree = reader.readString();
                    break;
                default:
                    if (!super.storeUnknownField(reader, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(final ProtoWriter writer) throws IOException {
        if (this.comparisonType != null) {
            // Written as a plain int32; only mergeFrom limits the range.
            writer.writeInt32(1, this.comparisonType.intValue());
        }
        if (this.negated != null) {
            writer.writeBool(2, this.negated.booleanValue());
        }
        if (this.operand != null) {
            writer.writeString(3, this.operand);
        }
        if (this.operandTwo != null) {
            writer.writeString(4, this.operandTwo);
        }
        if (this.operandThree != null) {
            writer.writeString(5, this.operandThree);
        }
        super.writeTo(writer);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof ComparisonFilter)) {
            return false;
        }
        ComparisonFilter comparisonFilter = (ComparisonFilter) o;
        if (this.comparisonType == null) {
            if (comparisonFilter.comparisonType != null) {
                return false;
            }
        } else if (!this.comparisonType.equals(comparisonFilter.comparisonType)) {
            return false;
        }
        if (this.negated == null) {
            if (comparisonFilter.negated != null) {
                return false;
            }
        } else if (!this.negated.equals(comparisonFilter.negated)) {
            return false;
        }
        if (this.operand == null) {
            if (comparisonFilter.operand != null) {
                return false;
            }
        } else if (!this.operand.equals(comparisonFilter.operand)) {
            return false;
        }
        if (this.operandTwo == null) {
            if (comparisonFilter.operandTwo != null) {
                return false;
            }
        } else if (!this.operandTwo.equals(comparisonFilter.operandTwo)) {
            return false;
        }
        if (this.operandThree == null) {
            if (comparisonFilter.operandThree != null) {
                return false;
            }
        } else if (!this.operandThree.equals(comparisonFilter.operandThree)) {
            return false;
        }
        // Null and empty unknown-field data compare equal, and hashCode matches this by adding 0
        // for both.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (comparisonFilter.unknownFieldData == null || comparisonFilter.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(comparisonFilter.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // comparisonType adds its int value, which equals Integer.hashCode; with all fields null
        // the result is (className hash + 527) × 31⁶.
        int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.comparisonType == null ? 0 : this.comparisonType.intValue())) * 31) + (this.negated == null ? 0 : this.negated.hashCode())) * 31) + (this.operand == null ? 0 : this.operand.hashCode())) * 31) + (this.operandTwo == null ? 0 : this.operandTwo.hashCode())) * 31) + (this.operandThree == null ? 0 : this.operandThree.hashCode())) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.comparisonType != null) {
            size += ProtoWriter.computeInt32Size(1, this.comparisonType.intValue());
        }
        if (this.negated != null) {
            this.negated.booleanValue();
            // A bool encodes as one byte, so field 2 costs its tag size plus 1.
            size += ProtoWriter.computeTagSize(2) + 1;
        }
        if (this.operand != null) {
            size += ProtoWriter.computeStringSize(3, this.operand);
        }
        if (this.operandTwo != null) {
            size += ProtoWriter.computeStringSize(4, this.operandTwo);
        }
        if (this.operandThree != null) {
            // The last field returns directly; each branch here mirrors one branch of writeTo, so
            // the size matches the bytes written.
            return size + ProtoWriter.computeStringSize(5, this.operandThree);
        }
        return size;
    }
}
