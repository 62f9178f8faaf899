/*
 * RxJava function that ignores its argument and returns the stored long, boxed as a Long.
 */
package velrato.android.virtuagym.domain.coach;

import rx.functions.Func1;

public final class ConstantLongFunc implements Func1 {
    public final long value;

    public ConstantLongFunc(long constantValue) {
        value = constantValue;
    }

    @Override
    public Object call(Object o) {
        return value;
    }
}
