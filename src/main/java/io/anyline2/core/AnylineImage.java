/*
 * Java handle for a native image; every operation is forwarded through anyline_imageJNI with the
 * stored native pointer. cPtr holds the native address, and cMemOwn records whether this wrapper
 * must free it. delete() frees the native image at most once and zeroes the pointer, and
 * finalize() calls delete() as a fallback. Results that are themselves native objects, such as
 * crop() and getBufferVector(), come back as new owning wrappers.
 */
package io.anyline2.core;

public class AnylineImage {
  /**
   * Native address; it becomes 0 once delete() has run, after which every other method still
   * forwards 0 to the native side.
   */
  private transient long cPtr;
  private transient boolean cMemOwn;

  protected AnylineImage(long cPtr, boolean cMemoryOwn) {
    cMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this image to native calls; a null image becomes pointer 0.
   */
  protected static long getCPtr(AnylineImage obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * The returned wrapper owns the pointer that the native crop call returns, so it is freed
   * independently of this image.
   */
  public AnylineImage crop(int x, int y, int width, int height) throws AnylineException {
    return new AnylineImage(anyline_imageJNI.AnylineImage_crop(cPtr, this, x, y, width, height), true);
  }

  /**
   * Turning ownership off makes delete() forget the pointer instead of freeing it.
   */
  protected void swigSetCMemOwn(boolean own) {
    cMemOwn  = own;
  }

  /**
   * Synchronized and checked against 0, so repeated or concurrent calls, including the later
   * finalize(), free the native object at most once; a non-owning wrapper just drops its pointer.
   */
  public synchronized void delete() {
    if(cPtr !=0) {
        if(cMemOwn) {
            cMemOwn = false;
            anyline_imageJNI.delete_AnylineImage(cPtr);
        }
        cPtr = 0;
    }
  }

  @Override protected void finalize() {
    delete();
  }

  /**
   * dest is converted through swigValue(), so a null dest throws NullPointerException before any
   * native call.
   */
  public byte[] getBuffer(ColorFormat dest) {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_1(cPtr, this, dest.swigValue());
  }

  public byte[] getBuffer() {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_0(cPtr, this);
  }

  public VectorOfChar getBufferVector(ColorFormat dest) {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_1(cPtr, this, dest.swigValue()), true);
  }

  public VectorOfChar getBufferVector() {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_0(cPtr, this), true);
  }

  public void flip(boolean flipH, boolean flipV) {
    anyline_imageJNI.AnylineImage_flip(cPtr, this, flipH, flipV);
  }

  public void rotate(int rotationInDegrees) {
    anyline_imageJNI.AnylineImage_rotate(cPtr, this, rotationInDegrees);
  }

  public void setIgnoreFlipAndRotate(boolean ignore) {
    anyline_imageJNI.AnylineImage_setIgnoreFlipAndRotate(cPtr, this, ignore);
  }

  public boolean getFlipH() {
    return anyline_imageJNI.AnylineImage_getFlipH(cPtr, this);
  }

  public int getRotationInDegrees() {
    return anyline_imageJNI.AnylineImage_getRotationInDegrees(cPtr, this);
  }

  public boolean getFlipV() {
    return anyline_imageJNI.AnylineImage_getFlipV(cPtr, this);
  }

  public long getHeight() {
    return anyline_imageJNI.AnylineImage_getHeight(cPtr, this);
  }

  public long getChannels() {
    return anyline_imageJNI.AnylineImage_getChannels(cPtr, this);
  }

  public String getBase64Image() {
    return anyline_imageJNI.AnylineImage_getBase64Image(cPtr, this);
  }

  public ColorFormat getColorFormat() {
    return ColorFormat.swigToEnum(anyline_imageJNI.AnylineImage_getColorFormat(cPtr, this));
  }

  /**
   * Every public constructor allocates a native image and takes ownership of it.
   */
  public AnylineImage() {
    this(anyline_imageJNI.new_AnylineImage__SWIG_0(), true);
  }

  /**
   * stride is passed straight to the native constructor; the four-argument form leaves it out.
   */
  public AnylineImage(byte[] data, ColorFormat format, long width, long height, long stride) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_1(data, format.swigValue(), width, height, stride), true);
  }

  public AnylineImage(byte[] data, ColorFormat format, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_2(data, format.swigValue(), width, height), true);
  }

  public long getWidth() {
    return anyline_imageJNI.AnylineImage_getWidth(cPtr, this);
  }

  public enum ColorFormat {
    RGB,
    BGR,
    BGRA,
    RGBA,
    YUV,
    GRAY;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Fast path: if the value is a valid index and the constant there carries that value, it is
     * returned directly. Otherwise all constants are scanned, and the method throws if none
     * matches. With values 0 to 5, 3 returns RGBA on the fast path and 9 throws.
     */
    public static ColorFormat swigToEnum(int swigValue) {
      ColorFormat[] swigValues = ColorFormat.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ColorFormat swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ColorFormat.class + " with value " + swigValue);
    }

    /**
     * Values come from a counter in declaration order: RGB 0, BGR 1, BGRA 2, RGBA 3, YUV 4, GRAY
     * 5. Reordering the constants therefore changes what is sent to native code.
     */
    private ColorFormat() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
