package parcel;

import collection.IntStack;

import android.os.Parcel;
import android.util.SparseIntArray;

/**
 * Reader and writer of keyed fields stored in a Parcel.
 */
public final class ParcelWriter extends WriterBase {

  // Parcel to read and write serialized fields.
  public final Parcel parcel;
  // Indentation prefix; grows by two spaces with each nested child.
  public final String prefix;
  // Offset of start of the current message.
  public final int startPosition;
  // Offset of end of the current message.
  public final int endPosition;
  // Positions of field headers to be filled in, by key.
  public final SparseIntArray offsets = new SparseIntArray();
  // Position in the Parcel of the next field header to read.
  public int position;
  // Key of the next field to read.
  public int nextKey = -1;
  // Key of the last field header written; valid if >= 0.
  public int lastHeaderKey = -1;

  /**
   * Creates a ParcelWriter for the given Parcel.
   *
   * @param parcel Parcel to write serialized bytes to.
   */
  public ParcelWriter(Parcel parcel) {
    // A writer built from a bare Parcel covers everything from the current data position up to the
    // current data size.
    this(
        parcel,
        parcel.dataPosition(),
        parcel.dataSize(),
        /* prefix= */ "",
        new IntStack(0),
        new IntStack(0),
        new IntStack(0));
  }

  // Constructor with additional internal parameters.
  public ParcelWriter(
      Parcel parcel,
      int startPosition,
      int endPosition,
      String prefix,
      IntStack fieldStack,
      IntStack sizeStack,
      IntStack keyStack) {
    super(fieldStack, sizeStack, keyStack);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    // Reading starts at the first field header of this message.
    this.position = startPosition;
    this.prefix = prefix;
  }

  /**
   * Returns a ParcelWriter for a nested message.
   */
  @Override
  public ParcelWriter startChild() {
    // The child writes at the current data position but shares the parent's stacks. Once the
    // parent has stepped past a header, the child's reading is bounded by the parent's next header
    // instead of the parent's end.
    return
        new ParcelWriter(
            parcel,
            /* startPosition= */ parcel.dataPosition(),
            /* endPosition= */ position == startPosition ? endPosition : position,
            prefix + "  ",
            fieldStack,
            sizeStack,
            keyStack);
  }

  @Override
  public boolean hasField(int key) {
    // Each header is a size int followed by a key int. The size counts from the start of the
    // header, so adding it to position lands on the next header.
    while (position < endPosition) {
      if (nextKey == key) {
        return true;
      }
      if (nextKey > key) {
        return false;
      }
      parcel.setDataPosition(position);
      final int messageBytes = parcel.readInt();
      nextKey = parcel.readInt();
      position += messageBytes;
    }
    // At the end of the message, the answer depends only on the last key read.
    return nextKey == key;
  }

  @Override
  public void writeFieldHeader(int key) {
    // Fill in the size of the previously written field, if any.
    if (0 <= lastHeaderKey) {
      // lastHeaderKey holds the previous key, and offsets maps that key to where its header
      // starts.
      int headerOffset = offsets.get(lastHeaderKey);
      int currentPosition = parcel.dataPosition();
      parcel.setDataPosition(headerOffset);
      // Example: a header at offset 100 with the next header starting at 140 gets the size 40.
      parcel.writeInt(currentPosition - headerOffset);
      parcel.setDataPosition(currentPosition);
    }
    lastHeaderKey = key;
    offsets.put(key, parcel.dataPosition());
    // This placeholder size is overwritten only when the next header is written.
    parcel.writeInt(0);
    parcel.writeInt(key);
  }
}
