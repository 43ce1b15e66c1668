// Stand-in for Play services' Task (as h6.d_2.doRead returns it): a null result means it failed.
package b7;

import android.os.Handler;
import android.os.Looper;

public class Task {
    public Object result;

    public Task(Object result) {
        this.result = result;
    }

    // Hands a successful result to the listener on the main thread; a failure calls nothing.
    public Task e(final g_2 listener) {
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }
}
