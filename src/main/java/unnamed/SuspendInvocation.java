/*
 * Holds a suspended call's state in label, result and the other fields. Resuming stores the
 * result, sets label's sign bit, and calls StringUtils.execute again with this object as the last
 * argument and null for the other four.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.Channel;
import retrofit2.Invocation;

public final class SuspendInvocation extends CoroutineImpl {
    public int label;
    public Object result;
    public Invocation invocation;
    public Channel channel;
    public State state;

    public SuspendInvocation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return StringUtils.execute(null, null, null, null, this);
    }
}
