/*
 * Declares the static native entry points behind the image wrapper and VectorOfChar; the bodies
 * come from a native library that must be loaded before the first call, or the JVM throws
 * UnsatisfiedLinkError. Instance operations take the native handle as jarg0 and the Java wrapper
 * as jarg0_, which keeps the wrapper referenced for the duration of the call. Constructors return
 * new handles as long, and the delete methods take only the handle.
 */
package io.anyline2.core;

public class anyline_imageJNI {
  public final static native void AnylineImage_rotate(long jarg0, AnylineImage jarg0_, int jarg1);
  public final static native void AnylineImage_flip(long jarg0, AnylineImage jarg0_, boolean jarg1, boolean jarg2);
  /**
   * The two overloads differ only by an extra int argument, and both return a Java byte array.
   */
  public final static native byte[] AnylineImage_getBuffer__SWIG_0(long jarg0, AnylineImage jarg0_);
  public final static native byte[] AnylineImage_getBuffer__SWIG_1(long jarg0, AnylineImage jarg0_, int jarg1);
  public final static native int AnylineImage_getRotationInDegrees(long jarg0, AnylineImage jarg0_);
  public final static native boolean AnylineImage_getFlipV(long jarg0, AnylineImage jarg0_);
  public final static native boolean AnylineImage_getFlipH(long jarg0, AnylineImage jarg0_);
  /**
   * Unlike getBuffer, these return a native handle rather than a Java array.
   */
  public final static native long AnylineImage_getBufferVector__SWIG_0(long jarg0, AnylineImage jarg0_);
  public final static native long AnylineImage_getBufferVector__SWIG_1(long jarg0, AnylineImage jarg0_, int jarg1);
  /**
   * Width, height and channel count come back as long.
   */
  public final static native long AnylineImage_getWidth(long jarg0, AnylineImage jarg0_);
  public final static native long AnylineImage_getHeight(long jarg0, AnylineImage jarg0_);
  public final static native long AnylineImage_getChannels(long jarg0, AnylineImage jarg0_);
  public final static native int AnylineImage_getColorFormat(long jarg0, AnylineImage jarg0_);
  /**
   * Returns the handle of a new image and may throw the declared checked exception from native
   * code.
   */
  public final static native long AnylineImage_crop(long jarg0, AnylineImage jarg0_, int jarg1, int jarg2, int jarg3, int jarg4) throws AnylineException;
  public final static native void AnylineImage_setIgnoreFlipAndRotate(long jarg0, AnylineImage jarg0_, boolean jarg1);
  public final static native String AnylineImage_getBase64Image(long jarg0, AnylineImage jarg0_);
  public final static native long new_AnylineImage__SWIG_0();
  /**
   * The byte array is passed together with an int and three long values; the overload below takes
   * one long fewer.
   */
  public final static native long new_AnylineImage__SWIG_1(byte[] jarg0, int jarg1, long jarg2, long jarg3, long jarg4);
  public final static native long new_AnylineImage__SWIG_2(byte[] jarg0, int jarg1, long jarg2, long jarg3);
  public final static native void delete_AnylineImage(long jarg0);
  /**
   * The VectorOfChar entry points carry elements as short, matching that wrapper's Short element
   * type.
   */
  public final static native void VectorOfChar_clear(long jarg0, VectorOfChar jarg0_);
  public final static native void VectorOfChar_doAdd__SWIG_0(long jarg0, VectorOfChar jarg0_, short jarg1);
  public final static native void VectorOfChar_doAdd__SWIG_1(long jarg0, VectorOfChar jarg0_, int jarg1, short jarg2);
  public final static native int VectorOfChar_doCapacity(long jarg0, VectorOfChar jarg0_);
  public final static native short VectorOfChar_doGet(long jarg0, VectorOfChar jarg0_, int jarg1);
  public final static native short VectorOfChar_doRemove(long jarg0, VectorOfChar jarg0_, int jarg1);
  public final static native void VectorOfChar_doRemoveRange(long jarg0, VectorOfChar jarg0_, int jarg1, int jarg2);
  public final static native void VectorOfChar_doReserve(long jarg0, VectorOfChar jarg0_, int jarg1);
  public final static native int VectorOfChar_doSize(long jarg0, VectorOfChar jarg0_);
  public final static native boolean VectorOfChar_isEmpty(long jarg0, VectorOfChar jarg0_);
  public final static native short VectorOfChar_doSet(long jarg0, VectorOfChar jarg0_, int jarg1, short jarg2);
  /**
   * The three constructors back VectorOfChar's no-argument, copy, and size-with-value
   * constructors.
   */
  public final static native long new_VectorOfChar__SWIG_0();
  public final static native long new_VectorOfChar__SWIG_1(long jarg0, VectorOfChar jarg0_);
  public final static native long new_VectorOfChar__SWIG_2(int jarg0, short jarg1);
  public final static native void delete_VectorOfChar(long jarg0);
}
