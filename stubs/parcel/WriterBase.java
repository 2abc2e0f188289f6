// Stand-in for AndroidX VersionedParcelable's VersionedParcel base.
package parcel;

import collection.IntStack;

public abstract class WriterBase {
    // caches shared by a parcel and its children
    public final IntStack fieldStack;
    public final IntStack sizeStack;
    public final IntStack keyStack;

    public WriterBase(IntStack fieldStack, IntStack sizeStack, IntStack keyStack) {
        this.fieldStack = fieldStack;
        this.sizeStack = sizeStack;
        this.keyStack = keyStack;
    }

    public abstract WriterBase startChild();

    public abstract boolean hasField(int key);

    public abstract void writeFieldHeader(int key);
}
