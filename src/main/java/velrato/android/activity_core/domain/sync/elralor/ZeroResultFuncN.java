/*
 * RxJava FuncN that ignores its arguments and always returns the boxed Integer 0.
 */
package velrato.android.activity_core.domain.sync.elralor;

import rx.functions.FuncN;

public final class ZeroResultFuncN implements FuncN {
  @Override
  public Object call(Object[] args) {
    return 0;
  }
}
