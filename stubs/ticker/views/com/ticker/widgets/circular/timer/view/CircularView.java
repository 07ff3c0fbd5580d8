/*
 * Stand-in for the CircularView countdown library, which no registry here serves: only the members
 * that CounterActivity calls. It counts the given seconds down on the main looper, one tick a second
 * on a fixed schedule, shows the seconds left as text (when asked to) instead of drawing a circle,
 * calls onTimerFinish at zero and onTimerCancelled when stopped while running. See README.md, "stubs/".
 */
package ticker.views.com.ticker.widgets.circular.timer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import ticker.views.com.ticker.widgets.circular.timer.callbacks.CircularViewCallback;

public class CircularView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OptionsBuilder options = new OptionsBuilder();
    private long secondsLeft, nextTick;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            show();
            if (secondsLeft > 0) {
                nextTick += 1000;
                handler.postAtTime(this, nextTick);
                return;
            }
            running = false;
            if (options.callback != null) {
                options.callback.onTimerFinish();
            }
        }
    };

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(OptionsBuilder options) {
        this.options = options;
        secondsLeft = options.counterInSeconds;
        show();
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        running = true;
        nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(tick, nextTick);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            if (options.callback != null) {
                options.callback.onTimerCancelled();
            }
        }
    }

    private void show() {
        setText(options.displayText ? String.valueOf(secondsLeft) : "");
    }

    public static class OptionsBuilder {
        private boolean displayText;
        private long counterInSeconds;
        private CircularViewCallback callback;

        public OptionsBuilder shouldDisplayText(boolean displayText) {
            this.displayText = displayText;
            return this;
        }

        public OptionsBuilder setCounterInSeconds(long counterInSeconds) {
            this.counterInSeconds = counterInSeconds;
            return this;
        }

        public OptionsBuilder setCircularViewCallback(CircularViewCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
