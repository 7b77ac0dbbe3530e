/*
 * Describes a string match: an enum-coded match type, a pattern, an ignore-case flag and a
 * repeated list of strings, with conversion to and from protocol-buffer wire form. mergeFrom
 * accepts match types 0 to 6 and stores any other value as unknown-field data; it overwrites the
 * scalar fields and appends runs of field-4 strings to the existing list. writeTo emits the
 * non-null items in field order, and computeSerializedSize counts the same bytes, including a
 * one-byte tag for each non-null list entry.
 */
package app.training;

import java.io.IOException;

public final class StringMatcher extends ExtendableProtoMessage<StringMatcher> {
    /** One of the MatchType values 0 to 6. */
    public Integer matchType = null;
    public String pattern = null;
    public Boolean ignoreCase = null;
    /**
     * Starts as the shared empty string array; mergeFrom replaces it with a new, longer array
     * rather than writing into it.
     */
    public String[] values = ProtoWire.EMPTY_STRING_ARRAY;

    public StringMatcher() {
        this.unknownFieldData = null;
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
                    // Saved so that an out-of-range value can be rewound and read again as unknown
                    // data.
                    int position = reader.getPosition();
                    try {
                        int value = reader.readInt32();
                        // Values 0 to 6 are kept. Anything else, such as 9, throws into the catch
                        // and leaves matchType unchanged.
                        switch (value) {
                            default:
                                throw new IllegalArgumentException(
                                        new StringBuilder(41).append(value).append(" is not a valid enum MatchType").toString());
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.matchType = Integer.valueOf(value);
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        // Unknown enum values are kept as unknown fields.
                        reader.rewindToPosition(position);
                        // The rewind puts the varint back in front of storeUnknownField, which
                        // records it under tag 8 instead of in matchType.
                        storeUnknownField(reader, tag);
                        break;
                    }
                    break;
                case 18:
                    this.pattern = reader.readString();
                    break;
                case 24:
                    this.ignoreCase = Boolean.valueOf(reader.readBool());
                    break;
                case 34:
                    // count is the number of consecutive field-4 strings starting here; each
                    // readTag in the loop consumes the tag before the next one.
                    int count = ProtoWire.getRepeatedFieldArrayLength(reader, 34);
                    // Old strings are kept at the front. For example, 1 existing value and count 2
                    // give length 3: slot 1 is read in the loop, then slot 2 below without
                    // consuming a following tag, so the outer loop reads the next field.
                    int i = this.values == null ? 0 : this.values.length;
                    String[] newValues = new String[count + i];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newValues, 0, i);
                    }
                    while (i < newValues.length - 1) {
                        newValues[i] = reader.readString();
                        reader.readTag();
                        i++;
                    }
                    newValues[i] = reader.readString();
                    this.values = newValues;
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
        int i = 0;
        if (this.matchType != null) {
            writer.writeInt32(1, this.matchType.intValue());
        }
        if (this.pattern != null) {
            writer.writeString(2, this.pattern);
        }
        if (this.ignoreCase != null) {
            writer.writeBool(3, this.ignoreCase.booleanValue());
        }
        if (this.values != null && this.values.length > 0) {
            while (i < this.values.length) {
                String str = this.values[i];
                // Null entries are skipped here and are not counted in computeSerializedSize,
                // which keeps the two in step.
                if (str != null) {
                    writer.writeString(4, str);
                }
                i++;
            }
        }
        super.writeTo(writer);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof StringMatcher)) {
            return false;
        }
        StringMatcher stringMatcher = (StringMatcher) o;
        if (this.matchType == null) {
            if (stringMatcher.matchType != null) {
                return false;
            }
        } else if (!this.matchType.equals(stringMatcher.matchType)) {
            return false;
        }
        if (this.pattern == null) {
            if (stringMatcher.pattern != null) {
                return false;
            }
        } else if (!this.pattern.equals(stringMatcher.pattern)) {
            return false;
        }
        if (this.ignoreCase == null) {
            if (stringMatcher.ignoreCase != null) {
                return false;
            }
        } else if (!this.ignoreCase.equals(stringMatcher.ignoreCase)) {
            return false;
        }
        if (!ProtoInternals.equals(this.values, stringMatcher.values)) {
            return false;
        }
        // Null and empty unknown data compare equal, and hashCode adds 0 for both.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (stringMatcher.unknownFieldData == null || stringMatcher.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(stringMatcher.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // matchType contributes its int value, which equals Integer.hashCode; the values list
        // joins the chain through ProtoInternals.hashCode.
        int hashCode = (((((((((getClass().getName().hashCode() + 527) * 31) + (this.matchType == null ? 0 : this.matchType.intValue())) * 31) + (this.pattern == null ? 0 : this.pattern.hashCode())) * 31) + (this.ignoreCase != null ? this.ignoreCase.hashCode() : 0)) * 31) + ProtoInternals.hashCode(this.values)) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int i = 0;
        int size = super.computeSerializedSize();
        if (this.matchType != null) {
            size += ProtoWriter.computeInt32Size(1, this.matchType.intValue());
        }
        if (this.pattern != null) {
            size += ProtoWriter.computeStringSize(2, this.pattern);
        }
        if (this.ignoreCase != null) {
            this.ignoreCase.booleanValue();
            // A bool is one byte, so field 3 costs its tag size plus 1.
            size += ProtoWriter.computeTagSize(3) + 1;
        }
        if (this.values == null || this.values.length <= 0) {
            return size;
        }
        // Strings are summed without tags, then one tag byte is added per non-null entry, because
        // tag 34 fits in a single varint byte.
        int dataSize = 0;
        int count = 0;
        while (i < this.values.length) {
            String str = this.values[i];
            if (str != null) {
                count++;
                dataSize += ProtoWriter.computeStringSizeNoTag(str);
            }
            i++;
        }
        // For example, with values {"ab", null, "c"}, dataSize is 3 + 2 (a length byte plus the
        // text for each) and count is 2, so 7 bytes are added.
        return (size + dataSize) + (count * 1);
    }
}
