/*
 * Generic interface parameterized by T that declares no methods.
 */
package cn.belnolix.hublink.manager.storage.task;

public interface Callback2<T> {
}
