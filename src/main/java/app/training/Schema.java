/*
 * Holds a timestamp, a label, a revision number and three repeated lists of nested messages:
 * KeyValue properties, Attribute attributes and Tag tags. mergeFrom overwrites the scalars and
 * appends each run of repeated entries to the existing array, so repeated merges add to the lists.
 * writeTo emits the scalars, then every non-null list entry under its field number, and
 * computeSerializedSize sums the same pieces. equals and hashCode cover the scalars, the lists
 * through ProtoInternals helpers, and unknown-field data.
 */
package app.training;

import java.io.IOException;

public final class Schema extends ExtendableProtoMessage<Schema> {
    public Long timestamp = null;
    public String label = null;
    /**
     * Private, yet it is read, written, compared and hashed here just like the public fields.
     */
    private Integer revision = null;
    /**
     * The list fields start as shared empty arrays, not null; mergeFrom copies into a new array
     * instead of writing into them.
     */
    public KeyValue[] properties = KeyValue.emptyArray();
    public Attribute[] attributes = Attribute.emptyArray();
    public Tag[] tags = Tag.emptyArray();

    public Schema() {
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
                // Tag 8 is field 1, a varint read as int64; 18 is field 2, a string; 24 is field
                // 3, a varint.
                case 8:
                    this.timestamp = Long.valueOf(reader.readInt64());
                    break;
                case 18:
                    this.label = reader.readString();
                    break;
                case 24:
                    this.revision = Integer.valueOf(reader.readInt32());
                    break;
                case 34:
                    // count is how many field-4 entries come in a row from here; the readTag calls
                    // in the loop consume the tag between them.
                    int count = ProtoWire.getRepeatedFieldArrayLength(reader, 34);
                    // Existing entries are copied to the front and new ones appended. For example,
                    // with 2 properties and count 3 the array has length 5: the loop fills slots 2
                    // and 3, reading the next tag after each, and slot 4 is filled below.
                    int i = this.properties == null ? 0 : this.properties.length;
                    KeyValue[] newProperties = new KeyValue[count + i];
                    if (i != 0) {
                        System.arraycopy(this.properties, 0, newProperties, 0, i);
                    }
                    while (i < newProperties.length - 1) {
                        newProperties[i] = new KeyValue();
                        reader.readMessage(newProperties[i]);
                        reader.readTag();
                        i++;
                    }
                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees the next field.
                    newProperties[i] = new KeyValue();
                    reader.readMessage(newProperties[i]);
                    this.properties = newProperties;
                    break;
                case 42:
                    // The same append-a-run scheme as properties, used here for the field 5
                    // Attribute entries.
                    int count2 = ProtoWire.getRepeatedFieldArrayLength(reader, 42);
                    int i2 = this.attributes == null ? 0 : this.attributes.length;
                    Attribute[] newAttributes = new Attribute[count2 + i2];
                    if (i2 != 0) {
                        System.arraycopy(this.attributes, 0, newAttributes, 0, i2);
                    }
                    while (i2 < newAttributes.length - 1) {
                        newAttributes[i2] = new Attribute();
                        reader.readMessage(newAttributes[i2]);
                        reader.readTag();
                        i2++;
                    }
                    newAttributes[i2] = new Attribute();
                    reader.readMessage(newAttributes[i2]);
                    this.attributes = newAttributes;
                    break;
                case 50:
                    // The same scheme again, for the field 6 Tag entries.
                    int count3 = ProtoWire.getRepeatedFieldArrayLength(reader, 50);
                    int i3 = this.tags == null ? 0 : this.tags.length;
                    Tag[] newTags = new Tag[count3 + i3];
                    if (i3 != 0) {
                        System.arraycopy(this.tags, 0, newTags, 0, i3);
                    }
                    while (i3 < newTags.length - 1) {
                        newTags[i3] = new Tag();
                        reader.readMessage(newTags[i3]);
                        reader.readTag();
                        i3++;
                    }
                    newTags[i3] = new Tag();
                    reader.readMessage(newTags[i3]);
                    this.tags = newTags;
                    break;
                default:
                    // A false return stops the merge, and everything read so far is kept.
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
        if (this.timestamp != null) {
            writer.writeInt64(1, this.timestamp.longValue());
        }
        if (this.label != null) {
            writer.writeString(2, this.label);
        }
        if (this.revision != null) {
            writer.writeInt32(3, this.revision.intValue());
        }
        if (this.properties != null && this.properties.length > 0) {
            for (int i2 = 0; i2 < this.properties.length; i2++) {
                KeyValue keyValue = this.properties[i2];
                // Null array slots are skipped, here and in computeSerializedSize, so the two stay
                // in step.
                if (keyValue != null) {
                    writer.writeMessage(4, keyValue);
                }
            }
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i3 = 0; i3 < this.attributes.length; i3++) {
                Attribute attribute = this.attributes[i3];
                if (attribute != null) {
                    writer.writeMessage(5, attribute);
                }
            }
        }
        // Tags are written last among the known fields, in array order, under field 6.
        if (this.tags != null && this.tags.length > 0) {
            while (i < this.tags.length) {
                Tag tag = this.tags[i];
                if (tag != null) {
                    writer.writeMessage(6, tag);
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
        if (!(o instanceof Schema)) {
            return false;
        }
        Schema schema = (Schema) o;
        if (this.timestamp == null) {
            if (schema.timestamp != null) {
                return false;
            }
        } else if (!this.timestamp.equals(schema.timestamp)) {
            return false;
        }
        if (this.label == null) {
            if (schema.label != null) {
                return false;
            }
        } else if (!this.label.equals(schema.label)) {
            return false;
        }
        if (this.revision == null) {
            if (schema.revision != null) {
                return false;
            }
        } else if (!this.revision.equals(schema.revision)) {
            return false;
        }
        if (!ProtoInternals.equals(this.properties, schema.properties)) {
            return false;
        }
        if (!ProtoInternals.equals(this.attributes, schema.attributes)) {
            return false;
        }
        if (!ProtoInternals.equals(this.tags, schema.tags)) {
            return false;
        }
        // Null and empty unknown data compare equal, matching the 0 that hashCode adds for both.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (schema.unknownFieldData == null || schema.unknownFieldData.isEmpty()) {
                equal = true;
            } else {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(schema.unknownFieldData);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (((((((getClass().getName().hashCode() + 527) * 31) + (this.timestamp == null ? 0 : this.timestamp.hashCode())) * 31) + (this.label == null ? 0 : this.label.hashCode())) * 31) + (this.revision == null ? 0 : this.revision.hashCode())) * 31;
        int hashCode2 = ProtoInternals.hashCode(this.properties);
        // The three list hashes join the same 31-multiplier chain, in the order properties,
        // attributes, tags: each is added and the total is multiplied by 31.
        int hashCode3 = (ProtoInternals.hashCode(this.attributes) + ((hashCode + hashCode2) * 31)) * 31;
        hashCode2 = ProtoInternals.hashCode(this.tags);
        hashCode3 = (hashCode2 + hashCode3) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    protected final int computeSerializedSize() {
        int i = 0;
        int size = super.computeSerializedSize();
        if (this.timestamp != null) {
            size += ProtoWriter.computeInt64Size(1, this.timestamp.longValue());
        }
        if (this.label != null) {
            size += ProtoWriter.computeStringSize(2, this.label);
        }
        if (this.revision != null) {
            size += ProtoWriter.computeInt32Size(3, this.revision.intValue());
        }
        if (this.properties != null && this.properties.length > 0) {
            // Property sizes accumulate in a local and are folded into size after the loop; null
            // entries add nothing.
            int sizeWithProperties = size;
            for (int i4 = 0; i4 < this.properties.length; i4++) {
                KeyValue keyValue = this.properties[i4];
                if (keyValue != null) {
                    sizeWithProperties += ProtoWriter.computeMessageSize(4, keyValue);
                }
            }
            size = sizeWithProperties;
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i5 = 0; i5 < this.attributes.length; i5++) {
                Attribute attribute = this.attributes[i5];
                if (attribute != null) {
                    size += ProtoWriter.computeMessageSize(5, attribute);
                }
            }
        }
        // With no tags there is nothing more to add, so the running total is returned.
        if (this.tags == null || this.tags.length <= 0) {
            return size;
        }
        while (i < this.tags.length) {
            Tag tag = this.tags[i];
            if (tag != null) {
                // Each non-null Tag adds its tag, length prefix and body, matching what
                // writeMessage(6, tag) emits.
                size += ProtoWriter.computeMessageSize(6, tag);
            }
            i++;
        }
        return size;
    }
}
