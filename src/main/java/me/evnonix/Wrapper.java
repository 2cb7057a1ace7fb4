/*
 * An empty interface with no members; it declares nothing to implement.
 */
package me.evnonix;

public interface Wrapper {
}
