/*
 * Declares an empty public class with no fields or methods.
 */
package cn.belnolix.hublink.protocol.common;

public class CommonPlaceholderC {
}
