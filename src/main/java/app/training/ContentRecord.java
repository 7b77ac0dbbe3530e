/*
 * Holds one protobuf-style message and converts it to and from the wire format through the reader
 * and writer types. Each scalar field is a boxed number, Boolean or String where null means
 * absent, so parsing sets only what appears in the input, and writing, sizing, equality and
 * hashing all treat null as "not there". Repeated fields are arrays of nested messages that start
 * as shared empty arrays and grow by appending when input is merged. mergeFrom, writeTo,
 * computeSerializedSize, equals and hashCode each list the fields on their own. Adding or
 * renumbering a field therefore means changing all five the same way, keeping the case tag in
 * mergeFrom equal to field number × 8 + wire type for the number used in writeTo.
 */
package app.training;

import java.io.IOException;

/**
 * Known fields are handled here. Tags with no case in mergeFrom go to the superclass through
 * storeUnknownField. writeTo and computeSerializedSize call the superclass so its part is written
 * and counted along with the known fields.
 */
public final class ContentRecord extends ExtendableProtoMessage<app.training.ContentRecord> {

    /**
     * Starts with every field absent. The inherited unknownFieldData is cleared to null, which
     * equals and hashCode treat the same as an empty store, and the inherited cachedSize is set to
     * -1.
     */
    public ContentRecord() {
        super();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Shared zero-length array that emptyArray creates on its first call. It is volatile so a
     * thread that sees it non-null outside the lock also sees the finished array.
     */
    private static volatile app.training.ContentRecord[] emptyCache;

    /**
     * Returns the same zero-length array on every call. The outer null check skips the lock once
     * the array exists. The inner check, made while holding the shared ProtoUtil.LAZY_INIT_LOCK,
     * keeps two threads that both saw null from each creating one. One instance can be shared
     * because a zero-length array has no slots to change.
     */
    public static app.training.ContentRecord[] emptyArray() {
        if (emptyCache == null) {
            synchronized (ProtoUtil.LAZY_INIT_LOCK){
                if (emptyCache == null) {
                    emptyCache = new app.training.ContentRecord[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Field 1, int32 varint, tag 8. While null it is not written or counted, and equals matches it
     * only against another null.
     */
    public Integer revision = null;

    /**
     * Field 2, repeated nested messages, tag 18 = 2 × 8 + 2. It starts as the shared empty array,
     * not null. A merge appends to it, and null elements are skipped when writing and sizing.
     */
    public app.training.Segment[] segments = app.training.Segment.emptyArray();

    /**
     * Field 3, tag 26, built and handled exactly like segments.
     */
    public app.training.Section[] sections = app.training.Section.emptyArray();

    /**
     * startTime, endTime and createdTime are fields 4, 5 and 6, all int64 varints with tags 32, 40
     * and 48.
     */
    public Long startTime = null;

    public Long endTime = null;

    public Long createdTime = null;

    /**
     * Field 26, tag 208. It is declared, compared and hashed right after createdTime, but writeTo
     * and computeSerializedSize handle it in field-number order between owner and visible.
     */
    public Long updatedTime = null;

    /**
     * Field 7, int64, tag 56.
     */
    public Long expiryTime = null;

    /**
     * title, subtitle, description and summary are string fields 8 to 11, length-delimited, with
     * tags 66, 74, 82 and 90.
     */
    public String title = null;

    public String subtitle = null;

    public String description = null;

    public String summary = null;

    /**
     * Field 12, int32, tag 96.
     */
    public Integer category = null;

    /**
     * url and imageUrl are string fields 13 and 14, with tags 106 and 114.
     */
    public String url = null;

    public String imageUrl = null;

    /**
     * Field 16, tag 130. No field 15 exists here, so a tag for field 15 reaches the default branch
     * of mergeFrom and goes to the superclass.
     */
    public String iconUrl = null;

    /**
     * sizeBytes and durationMillis are int64 fields 17 and 18, with tags 136 and 144.
     */
    public Long sizeBytes = null;

    public Long durationMillis = null;

    /**
     * Field 19, string, tag 154.
     */
    public String locale = null;

    /**
     * Field 20, bool, tag 160. Boolean.FALSE is a present value, distinct from null.
     */
    public Boolean enabled = null;

    /**
     * Field 21, string, tag 170.
     */
    public String tagName = null;

    /**
     * Field 22, int64, tag 176.
     */
    public Long offsetMillis = null;

    /**
     * Field 23, int32, tag 184.
     */
    public Integer rank = null;

    /**
     * author and owner are string fields 24 and 25, with tags 194 and 202.
     */
    public String author = null;

    public String owner = null;

    /**
     * Field 28, bool, tag 224. Field 27 is not defined here, so its tag falls to the default
     * branch of mergeFrom.
     */
    public Boolean visible = null;

    /**
     * Field 29, repeated nested messages, tag 234, handled like segments.
     */
    public app.training.Link[] links = app.training.Link.emptyArray();

    /**
     * Field 30, string, tag 242.
     */
    public String source = null;

    /**
     * Field 31, int32, tag 248.
     */
    public Integer pageCount = null;

    /**
     * Field 32, int32, tag 256. Being private, it is reached only through this class's parse,
     * write, size, equals and hashCode code.
     */
    private Integer majorVersion = null;

    /**
     * Field 33, int32, tag 264, private like majorVersion.
     */
    private Integer minorVersion = null;

    /**
     * Field 34, string, tag 274.
     */
    public String token = null;

    /**
     * sequence and checksum are int64 fields 35 and 36, with tags 280 and 288.
     */
    public Long sequence = null;

    public Long checksum = null;

    /**
     * Field 37, string, tag 298 = 37 × 8 + 2.
     */
    public String region = null;

    /**
     * Reads tags in a loop and merges each value into this record, returning this. A scalar field
     * that is seen again overwrites the earlier value, so the last one wins. Repeated message
     * fields append to the arrays already held. Each case label is the full wire tag, field number
     * × 8 + wire type: 8 is field 1 as a varint (type 0), and 18 is field 2 as a length-delimited
     * message (type 2). Read failures propagate as IOException, leaving the fields read so far
     * already set.
     */
    @Override
    public final ProtoMessage mergeFrom(ProtoReader input)
            throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Tag 0 ends the loop and returns the record as merged so far.
                case 0:
                    return this;
                // Any tag with no case, for example one for field 15 or 27, goes to the
                // superclass. If the superclass reports it did not store the field, parsing stops
                // here and the record is returned as it stands.
                default: {
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Replaces any earlier revision, so when the input carries field 1 twice only
                    // the second value stays.
                    this.revision = Integer.valueOf(input.readInt32());
                    break;
                }
                case 18: {
                    // arraySize is the number of elements for tag 18 that WireFieldUtil reports
                    // from the input, and the new array holds the old elements followed by these.
                    // Example: with 2 segments held and arraySize 3, newArray has length 5,
                    // indices 0 and 1 are copied, and indices 2, 3 and 4 are read from input.
                    final int arraySize = WireFieldUtil.getRepeatedFieldArrayLength(input, 18);
                    // A null array counts as 0 elements, so merging still works if a caller set
                    // segments to null.
                    int i = this.segments == null ? 0	: this.segments.length;
                    final app.training.Segment[] newArray = new app.training.Segment[i + arraySize];
                    if (i != 0) {
                        System.arraycopy(this.segments, 0, newArray, 0, i);
                    }
                    // Inside the loop, readTag after each message consumes the tag in front of the
                    // next element. The last element is read after the loop without a readTag, so
                    // the outer loop's readTag picks up whatever follows the run.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new app.training.Segment();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new app.training.Segment();
                    input.readMessage(newArray[i]);
                    // The field switches to the new array only after every element is read. If a
                    // readMessage throws, segments keeps its old array.
                    this.segments = newArray;
                    break;
                }
                case 26: {
                    final int arraySize = WireFieldUtil.getRepeatedFieldArrayLength(input, 26);
                    // Same append scheme as segments, for tag 26.
                    int i = this.sections == null ? 0 : this.sections.length;
                    final app.training.Section[] newArray = new app.training.Section[i + arraySize];
                    if (i != 0) {
                        System.arraycopy(this.sections, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new app.training.Section();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new app.training.Section();
                    input.readMessage(newArray[i]);
                    this.sections = newArray;
                    break;
                }
                case 32: {
                    this.startTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 40: {
                    this.endTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 48: {
                    this.createdTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 56: {
                    // Tag 56 = 7 × 8 + 0. updatedTime, declared next to this field, arrives much
                    // later as tag 208.
                    this.expiryTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 66: {
                    // String tags end in wire type 2: 66 = 8 × 8 + 2. Each read replaces the
                    // earlier title.
                    this.title = input.readString();
                    break;
                }
                case 74: {
                    this.subtitle = input.readString();
                    break;
                }
                case 82: {
                    this.description = input.readString();
                    break;
                }
                case 90: {
                    this.summary = input.readString();
                    break;
                }
                case 96: {
                    this.category = Integer.valueOf(input.readInt32());
                    break;
                }
                case 106: {
                    this.url = input.readString();
                    break;
                }
                case 114: {
                    this.imageUrl = input.readString();
                    break;
                }
                // Tag 130 = 16 × 8 + 2. The switch jumps from 114 to 130 because field 15 has no
                // case.
                case 130: {
                    this.iconUrl = input.readString();
                    break;
                }
                case 136: {
                    this.sizeBytes = Long.valueOf(input.readInt64());
                    break;
                }
                case 144: {
                    this.durationMillis = Long.valueOf(input.readInt64());
                    break;
                }
                case 154: {
                    this.locale = input.readString();
                    break;
                }
                case 160: {
                    // A false read from input is stored as Boolean.FALSE, not null, so writeTo
                    // sends it back out.
                    this.enabled = Boolean.valueOf(input.readBool());
                    break;
                }
                case 170: {
                    this.tagName = input.readString();
                    break;
                }
                case 176: {
                    this.offsetMillis = Long.valueOf(input.readInt64());
                    break;
                }
                case 184: {
                    this.rank = Integer.valueOf(input.readInt32());
                    break;
                }
                case 194: {
                    this.author = input.readString();
                    break;
                }
                case 202: {
                    this.owner = input.readString();
                    break;
                }
                case 208: {
                    // Tag 208 = 26 × 8 + 0, the wire tag for updatedTime.
                    this.updatedTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 224: {
                    // Tag 224 = 28 × 8 + 0. Tag 216, for field 27, reaches the default branch
                    // instead.
                    this.visible = Boolean.valueOf(input.readBool());
                    break;
                }
                case 234: {
                    // Same append scheme as segments, for the links field with tag 234.
                    final int arraySize = WireFieldUtil.getRepeatedFieldArrayLength(input, 234);
                    int i = this.links == null ? 0 : this.links.length;
                    final app.training.Link[] newArray = new app.training.Link[i + arraySize];
                    if (i != 0) {
                        System.arraycopy(this.links, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new app.training.Link();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new app.training.Link();
                    input.readMessage(newArray[i]);
                    this.links = newArray;
                    break;
                }
                case 242: {
                    this.source = input.readString();
                    break;
                }
                case 248: {
                    this.pageCount = Integer.valueOf(input.readInt32());
                    break;
                }
                case 256: {
                    // Tag 256 = 32 × 8 + 0. This is one of the places the private majorVersion is
                    // set.
                    this.majorVersion = Integer.valueOf(input.readInt32());
                    break;
                }
                case 264: {
                    this.minorVersion = Integer.valueOf(input.readInt32());
                    break;
                }
                case 274: {
                    this.token = input.readString();
                    break;
                }
                case 280: {
                    this.sequence = Long.valueOf(input.readInt64());
                    break;
                }
                case 288: {
                    this.checksum = Long.valueOf(input.readInt64());
                    break;
                }
                case 298: {
                    this.region = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Writes each non-null field with its field number in ascending order, then calls the
     * superclass last. The number passed to each write must match the tag decoded in mergeFrom.
     * computeSerializedSize must count exactly the fields written here, or the computed size will
     * not match the bytes produced.
     */
    @Override
    public final void writeTo(ProtoWriter output) throws IOException {
        if (this.revision != null) {
            // The null check comes first because the Integer is unboxed for writeInt32, and
            // unboxing null would throw NullPointerException.
            output.writeInt32(1, this.revision);
        }
        // Each non-null element becomes its own field-2 entry, so three segments produce three
        // separate tag-18 records. A null element is dropped and does not come back when the
        // output is parsed.
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; ++i) {
                final app.training.Segment element = this.segments[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; ++i) {
                final app.training.Section element2 = this.sections[i];
                if (element2 != null) {
                    output.writeMessage(3, element2);
                }
            }
        }
        if (this.startTime != null) {
            output.writeInt64(4, this.startTime.longValue());
        }
        if (this.endTime != null) {
            output.writeInt64(5, this.endTime.longValue());
        }
        if (this.createdTime != null) {
            output.writeInt64(6, this.createdTime.longValue());
        }
        if (this.expiryTime != null) {
            output.writeInt64(7, this.expiryTime.longValue());
        }
        if (this.title != null) {
            output.writeString(8, this.title);
        }
        if (this.subtitle != null) {
            output.writeString(9, this.subtitle);
        }
        if (this.description != null) {
            output.writeString(10, this.description);
        }
        if (this.summary != null) {
            output.writeString(11, this.summary);
        }
        if (this.category != null) {
            output.writeInt32(12, this.category);
        }
        if (this.url != null) {
            output.writeString(13, this.url);
        }
        if (this.imageUrl != null) {
            output.writeString(14, this.imageUrl);
        }
        if (this.iconUrl != null) {
            // Field 16 follows 14 directly, and nothing is written for field 15.
            output.writeString(16, this.iconUrl);
        }
        if (this.sizeBytes != null) {
            output.writeInt64(17, this.sizeBytes.longValue());
        }
        if (this.durationMillis != null) {
            output.writeInt64(18, this.durationMillis.longValue());
        }
        if (this.locale != null) {
            output.writeString(19, this.locale);
        }
        if (this.enabled != null) {
            // The check is on null, not on the boolean, so a false value is still written.
            output.writeBool(20, this.enabled.booleanValue());
        }
        if (this.tagName != null) {
            output.writeString(21, this.tagName);
        }
        if (this.offsetMillis != null) {
            output.writeInt64(22, this.offsetMillis.longValue());
        }
        if (this.rank != null) {
            output.writeInt32(23, this.rank);
        }
        if (this.author != null) {
            output.writeString(24, this.author);
        }
        if (this.owner != null) {
            output.writeString(25, this.owner);
        }
        if (this.updatedTime != null) {
            // updatedTime goes out here as field 26, in number order, even though it is declared
            // next to createdTime.
            output.writeInt64(26, this.updatedTime.longValue());
        }
        if (this.visible != null) {
            // Field 28 follows 26, and nothing is written for field 27.
            output.writeBool(28, this.visible.booleanValue());
        }
        if (this.links != null && this.links.length > 0) {
            for (int i = 0; i < this.links.length; ++i) {
                final app.training.Link element3 = this.links[i];
                if (element3 != null) {
                    output.writeMessage(29, element3);
                }
            }
        }
        if (this.source != null) {
            output.writeString(30, this.source);
        }
        if (this.pageCount != null) {
            output.writeInt32(31, this.pageCount);
        }
        if (this.majorVersion != null) {
            output.writeInt32(32, this.majorVersion);
        }
        if (this.minorVersion != null) {
            output.writeInt32(33, this.minorVersion);
        }
        if (this.token != null) {
            output.writeString(34, this.token);
        }
        if (this.sequence != null) {
            output.writeInt64(35, this.sequence.longValue());
        }
        if (this.checksum != null) {
            output.writeInt64(36, this.checksum.longValue());
        }
        if (this.region != null) {
            output.writeString(37, this.region);
        }
        // Called after every known field, so whatever the superclass writes follows them.
        super.writeTo(output);
    }

    /**
     * Two records are equal when every field matches, with null equal only to null and arrays
     * compared through ProtoUtil.equals. It returns false at the first field that differs. Unknown
     * field data counts as matching when both sides are null or empty, so a record built in code
     * can equal one parsed from input that carried no unknown fields.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The class is final, so instanceof accepts only ContentRecord itself, and a null argument
        // also fails here.
        if (!(o instanceof app.training.ContentRecord)) {
            return false;
        }
        final app.training.ContentRecord other = (app.training.ContentRecord) o;
        // Boxed values are compared with equals, not ==, so two distinct Integer objects holding 5
        // match.
        if (this.revision == null) {
            if (other.revision != null) {
                return false;
            }
        }
        else if (!this.revision.equals(other.revision)) {
            return false;
        }
        // Repeated fields go through ProtoUtil.equals because == on two arrays would only test
        // whether they are the same array.
        if (!ProtoUtil.equals(this.segments, other.segments)) {
            return false;
        }
        if (!ProtoUtil.equals(this.sections, other.sections)) {
            return false;
        }
        if (this.startTime == null) {
            if (other.startTime != null) {
                return false;
            }
        }
        else if (!this.startTime.equals(other.startTime)) {
            return false;
        }
        if (this.endTime == null) {
            if (other.endTime != null) {
                return false;
            }
        }
        else if (!this.endTime.equals(other.endTime)) {
            return false;
        }
        if (this.createdTime == null) {
            if (other.createdTime != null) {
                return false;
            }
        }
        else if (!this.createdTime.equals(other.createdTime)) {
            return false;
        }
        if (this.updatedTime == null) {
            if (other.updatedTime != null) {
                return false;
            }
        }
        else if (!this.updatedTime.equals(other.updatedTime)) {
            return false;
        }
        if (this.expiryTime == null) {
            if (other.expiryTime != null) {
                return false;
            }
        }
        else if (!this.expiryTime.equals(other.expiryTime)) {
            return false;
        }
        if (this.title == null) {
            if (other.title != null) {
                return false;
            }
        }
        else if (!this.title.equals(other.title)) {
            return false;
        }
        if (this.subtitle == null) {
            if (other.subtitle != null) {
                return false;
            }
        }
        else if (!this.subtitle.equals(other.subtitle)) {
            return false;
        }
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        }
        else if (!this.description.equals(other.description)) {
            return false;
        }
        if (this.summary == null) {
            if (other.summary != null) {
                return false;
            }
        }
        else if (!this.summary.equals(other.summary)) {
            return false;
        }
        if (this.category == null) {
            if (other.category != null) {
                return false;
            }
        }

        else if (!this.category.equals(other.category)) {
            return false;
        }
        if (this.url == null) {
            if (other.url != null) {
                return false;
            }
        }
        else if (!this.url.equals(other.url)) {
            return false;
        }
        if (this.imageUrl == null) {
            if (other.imageUrl != null) {
                return false;
            }
        }
        else if (!this.imageUrl.equals(other.imageUrl)) {
            return false;
        }
        if (this.iconUrl == null) {
            if (other.iconUrl != null) {
                return false;
            }
        }
        else if (!this.iconUrl.equals(other.iconUrl)) {
            return false;
        }
        if (this.sizeBytes == null) {
            if (other.sizeBytes != null) {
                return false;
            }
        }
        else if (!this.sizeBytes.equals(other.sizeBytes)) {
            return false;
        }
        if (this.durationMillis == null) {
            if (other.durationMillis != null) {
                return false;
            }
        }
        else if (!this.durationMillis.equals(other.durationMillis)) {
            return false;
        }
        if (this.locale == null) {
            if (other.locale != null) {
                return false;
            }
        }
        else if (!this.locale.equals(other.locale)) {
            return false;
        }
        if (this.enabled == null) {
            if (other.enabled != null) {
                return false;
            }
        }
        else if (!this.enabled.equals(other.enabled)) {
            return false;
        }
        if (this.tagName == null) {
            if (other.tagName != null) {
                return false;
            }
        }
        else if (!this.tagName.equals(other.tagName)) {
            return false;
        }
        if (this.offsetMillis == null) {
            if (other.offsetMillis != null) {
                return false;
            }
        }
        else if (!this.offsetMillis.equals(other.offsetMillis)) {
            return false;
        }
        if (this.rank == null) {
            if (other.rank != null) {
                return false;
            }
        }
        else if (!this.rank.equals(other.rank)) {
            return false;
        }
        if (this.author == null) {
            if (other.author != null) {
                return false;
            }
        }
        else if (!this.author.equals(other.author)) {
            return false;
        }
        if (this.owner == null) {
            if (other.owner != null) {
                return false;
            }
        }
        else if (!this.owner.equals(other.owner)) {
            return false;
        }
        if (this.visible == null) {
            if (other.visible != null) {
                return false;
            }
        }
        else if (!this.visible.equals(other.visible)) {
            return false;
        }
        if (!ProtoUtil.equals(this.links, other.links)) {
            return false;
        }
        if (this.source == null) {
            if (other.source != null) {
                return false;
            }
        }
        else if (!this.source.equals(other.source)) {
            return false;
        }
        if (this.pageCount == null) {
            if (other.pageCount != null) {
                return false;
            }
        }
        else if (!this.pageCount.equals(other.pageCount)) {
            return false;
        }
        if (this.majorVersion == null) {
            if (other.majorVersion != null) {
                return false;
            }
        }
        else if (!this.majorVersion.equals(other.majorVersion)) {
            return false;
        }
        if (this.minorVersion == null) {
            if (other.minorVersion != null) {
                return false;
            }
        }
        else if (!this.minorVersion.equals(other.minorVersion)) {
            return false;
        }
        if (this.token == null) {
            if (other.token != null) {
                return false;
            }
        }
        else if (!this.token.equals(other.token)) {
            return false;
        }
        if (this.sequence == null) {
            if (other.sequence != null) {
                return false;
            }
        }
        else if (!this.sequence.equals(other.sequence)) {
            return false;
        }
        if (this.checksum == null) {
            if (other.checksum != null) {
                return false;
            }
        }
        else if (!this.checksum.equals(other.checksum)) {
            return false;
        }
        if (this.region == null) {
            if (other.region != null) {
                return false;
            }
        }
        else if (!this.region.equals(other.region)) {
            return false;
        }
        // Null and an empty store count as the same. hashCode adds 0 for both, so records equal
        // under this rule also hash alike.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }
        return this.unknownFieldData.equals(other.unknownFieldData);
    }

    /**
     * Starts from a seed and folds in the class name and every field, in the same order equals
     * checks them, multiplying by 31 at each step. A null field or empty unknown data adds 0. int
     * arithmetic wraps on overflow, which changes only the value and never throws. Every field
     * equals compares is hashed here, so equal records give equal hashes.
     */
    @Override
    public final int hashCode() {
        // 527 = 17 × 31. Adding the class name's hash mixes the type into the result.
        int hashCode = 527 + this.getClass().getName().hashCode();
        hashCode = hashCode * 31 + (this.revision == null ? 0 : this.revision.hashCode());
        hashCode = hashCode * 31 + ProtoUtil.hashCode(this.segments);
        hashCode = hashCode * 31 + ProtoUtil.hashCode(this.sections);
        hashCode = hashCode * 31 + ((this.startTime == null) ? 0 : this.startTime.hashCode());
        hashCode = hashCode * 31 + ((this.endTime == null) ? 0 : this.endTime.hashCode());
        hashCode = hashCode * 31 + ((this.createdTime == null) ? 0 : this.createdTime.hashCode());
        hashCode = hashCode * 31 + ((this.updatedTime == null) ? 0 : this.updatedTime.hashCode());
        hashCode = hashCode * 31 + ((this.expiryTime == null) ? 0 : this.expiryTime.hashCode());
        hashCode = hashCode * 31 + ((this.title == null) ? 0 : this.title.hashCode());
        hashCode = hashCode * 31 + ((this.subtitle == null) ? 0 : this.subtitle.hashCode());
        hashCode = hashCode * 31 + ((this.description == null) ? 0 : this.description.hashCode());
        hashCode = hashCode * 31 + ((this.summary == null) ? 0 : this.summary.hashCode());
        hashCode = hashCode * 31 + ((this.category == null) ? 0 : this.category.hashCode());
        hashCode = hashCode * 31 + ((this.url == null) ? 0 : this.url.hashCode());
        hashCode = hashCode * 31 + ((this.imageUrl == null) ? 0 : this.imageUrl.hashCode());
        hashCode = hashCode * 31 + ((this.iconUrl == null) ? 0 : this.iconUrl.hashCode());
        hashCode = hashCode * 31 + ((this.sizeBytes == null) ? 0 : this.sizeBytes.hashCode());
        hashCode = hashCode * 31 + ((this.durationMillis == null) ? 0 : this.durationMillis.hashCode());
        hashCode = hashCode * 31 + ((this.locale == null) ? 0 : this.locale.hashCode());
        hashCode = hashCode * 31 + ((this.enabled == null) ? 0 : this.enabled.hashCode());
        hashCode = hashCode * 31 + ((this.tagName == null) ? 0 : this.tagName.hashCode());
        hashCode = hashCode * 31 + ((this.offsetMillis == null) ? 0 : this.offsetMillis.hashCode());
        hashCode = hashCode * 31 + ((this.rank == null) ? 0 : this.rank.hashCode());
        hashCode = hashCode * 31 + ((this.author == null) ? 0 : this.author.hashCode());
        hashCode = hashCode * 31 + ((this.owner == null) ? 0 : this.owner.hashCode());
        hashCode = hashCode * 31 + ((this.visible == null) ? 0 : this.visible.hashCode());
        hashCode = hashCode * 31 + ProtoUtil.hashCode(this.links);
        hashCode = hashCode * 31 + ((this.source == null) ? 0 : this.source.hashCode());
        hashCode = hashCode * 31 + ((this.pageCount == null) ? 0 : this.pageCount.hashCode());
        hashCode = hashCode * 31 + ((this.majorVersion == null) ? 0 : this.majorVersion.hashCode());
        hashCode = hashCode * 31 + ((this.minorVersion == null) ? 0 : this.minorVersion.hashCode());
        hashCode = hashCode * 31 + ((this.token == null) ? 0 : this.token.hashCode());
        hashCode = hashCode * 31 + ((this.sequence == null) ? 0 : this.sequence.hashCode());
        hashCode = hashCode * 31 + ((this.checksum == null) ? 0 : this.checksum.hashCode());
        hashCode = hashCode * 31 + ((this.region == null) ? 0 : this.region.hashCode());
        hashCode = hashCode * 31 + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
        return hashCode;
    }

    /**
     * Adds the superclass size to the encoded size of each non-null field, using the same field
     * numbers and skip rules as writeTo. The total is therefore the byte count writeTo produces,
     * and a change to either method needs the same change in the other.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.revision != null) {
            size += ProtoWriter.computeInt32Size(1, this.revision);
        }
        // Each element is sized with its own tag and length prefix, matching the separate
        // writeMessage call per element, and null elements add nothing.
        if (this.segments != null && this.segments.length > 0) {
            for (int i = 0; i < this.segments.length; ++i) {
                final app.training.Segment element = this.segments[i];
                if (element != null) {
                    size += ProtoWriter.computeMessageSize(2, element);
                }
            }
        }
        if (this.sections != null && this.sections.length > 0) {
            for (int i = 0; i < this.sections.length; ++i) {
                final app.training.Section element2 = this.sections[i];
                if (element2 != null) {
                    size += ProtoWriter.computeMessageSize(3, element2);
                }
            }
        }
        if (this.startTime != null) {
            size += ProtoWriter.computeInt64Size(4, this.startTime.longValue());
        }
        if (this.endTime != null) {
            size += ProtoWriter.computeInt64Size(5, this.endTime.longValue());
        }
        if (this.createdTime != null) {
            size += ProtoWriter.computeInt64Size(6, this.createdTime.longValue());
        }
        if (this.expiryTime != null) {
            size += ProtoWriter.computeInt64Size(7, this.expiryTime.longValue());
        }
        if (this.title != null) {
            size += ProtoWriter.computeStringSize(8, this.title);
        }
        if (this.subtitle != null) {
            size += ProtoWriter.computeStringSize(9, this.subtitle);
        }
        if (this.description != null) {
            size += ProtoWriter.computeStringSize(10, this.description);
        }
        if (this.summary != null) {
            size += ProtoWriter.computeStringSize(11, this.summary);
        }
        if (this.category != null) {
            size += ProtoWriter.computeInt32Size(12, this.category);
        }
        if (this.url != null) {
            size += ProtoWriter.computeStringSize(13, this.url);
        }
        if (this.imageUrl != null) {
            size += ProtoWriter.computeStringSize(14, this.imageUrl);
        }
        if (this.iconUrl != null) {
            size += ProtoWriter.computeStringSize(16, this.iconUrl);
        }
        if (this.sizeBytes != null) {
            size += ProtoWriter.computeInt64Size(17, this.sizeBytes.longValue());
        }
        if (this.durationMillis != null) {
            size += ProtoWriter.computeInt64Size(18, this.durationMillis.longValue());
        }
        if (this.locale != null) {
            size += ProtoWriter.computeStringSize(19, this.locale);
        }
        // Field 20 has tag 160. Under the varint encoding a value of 128 or more takes two bytes,
        // so enabled adds 3 bytes whether it is true or false.
        if (this.enabled != null) {
            final boolean b = this.enabled.booleanValue();
            // a bool takes the tag plus one byte
            size += ProtoWriter.computeTagSize(20) + 1;
        }
        if (this.tagName != null) {
            size += ProtoWriter.computeStringSize(21, this.tagName);
        }
        if (this.offsetMillis != null) {
            size += ProtoWriter.computeInt64Size(22, this.offsetMillis.longValue());
        }
        if (this.rank != null) {
            size += ProtoWriter.computeInt32Size(23, this.rank);
        }
        if (this.author != null) {
            size += ProtoWriter.computeStringSize(24, this.author);
        }
        if (this.owner != null) {
            size += ProtoWriter.computeStringSize(25, this.owner);
        }
        if (this.updatedTime != null) {
            size += ProtoWriter.computeInt64Size(26, this.updatedTime.longValue());
        }
        if (this.visible != null) {
            // Field 28 has tag 224, also a two-byte varint, so visible adds 3 bytes. A false value
            // costs the same as true because only null is skipped.
            final boolean b2 = this.visible.booleanValue();
            size += ProtoWriter.computeTagSize(28) + 1;
        }
        if (this.links != null && this.links.length > 0) {
            for (int i = 0; i < this.links.length; ++i) {
                final app.training.Link element3 = this.links[i];
                if (element3 != null) {
                    size += ProtoWriter.computeMessageSize(29, element3);
                }
            }
        }
        if (this.source != null) {
            size += ProtoWriter.computeStringSize(30, this.source);
        }
        if (this.pageCount != null) {
            size += ProtoWriter.computeInt32Size(31, this.pageCount);
        }
        if (this.majorVersion != null) {
            size += ProtoWriter.computeInt32Size(32, this.majorVersion);
        }
        if (this.minorVersion != null) {
            size += ProtoWriter.computeInt32Size(33, this.minorVersion);
        }
        if (this.token != null) {
            size += ProtoWriter.computeStringSize(34, this.token);
        }
        if (this.sequence != null) {
            size += ProtoWriter.computeInt64Size(35, this.sequence.longValue());
        }
        if (this.checksum != null) {
            size += ProtoWriter.computeInt64Size(36, this.checksum.longValue());
        }
        if (this.region != null) {
            size += ProtoWriter.computeStringSize(37, this.region);
        }
        // The superclass size was counted at the start, so this is the full encoded length of the
        // record.
        return size;
    }
}
