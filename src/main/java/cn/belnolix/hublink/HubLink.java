/*
 * Empty final class with no fields, methods or constructors declared.
 */
package cn.belnolix.hublink;

public final class HubLink {
}
