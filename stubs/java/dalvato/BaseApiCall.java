// Stand-in for the gms API manager's queued call base; only the dead ApiCall extends it.
package dalvato;

public abstract class BaseApiCall {
    public final int taskApiId;

    public BaseApiCall(int taskApiId) {
        this.taskApiId = taskApiId;
    }
}
