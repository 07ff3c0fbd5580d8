/*
 * Stand-in for the CircularView countdown library, which no registry here serves: only the members
 * that CounterActivity calls. See README.md, "stubs/".
 */
package ticker.views.com.ticker.widgets.circular.timer.callbacks;

public interface CircularViewCallback {
    void onTimerFinish();

    void onTimerCancelled();
}
