/*
 * Converts a value of one type to another, e.g. between the public ALRect and the native ROI.
 */
package io.anyline2;

@FunctionalInterface
public interface Mapper<A, B> {
    B map(A from);
}
