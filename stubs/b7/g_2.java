// Stand-in for Play services' OnSuccessListener (b7.g_2): gets a task's result.
package b7;

public interface g_2 {
    void onSuccess(Object result);
}
