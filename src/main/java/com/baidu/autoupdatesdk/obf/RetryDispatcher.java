/*
 * Delivers update events in batches, best effort. Submitted events join a shared pending list. A
 * task posted on the main thread after a delay hands the work to an executor, which drains the
 * whole list and sends it as one request. A failed batch is put back and retried with the next
 * delay from the table, up to four attempts in all; after that it is dropped. The pending list is
 * guarded by lock, and lastSendTime is volatile because executor threads write it while submitting
 * threads read it.
 */
package com.baidu.autoupdatesdk.obf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 一个最大努力递交器
 *
 */
public class RetryDispatcher {
    // 每次尝试前的延时（毫秒）
    private static List<Long> retryDelays = new ArrayList<Long>(4);

    static {
        // Delay before attempt i: attempt 0 is immediate, then 1 s, 3 s and 9 s.
        Collections.addAll(retryDelays,
            0L, 1000L, 3000L, 9000L);
    }

    private ExecutorService executor = ThreadPoolFactory.create();
    private Object lock = new Object();
    private List<UpdateEvent> pending = new ArrayList<UpdateEvent>();
    private volatile long lastSendTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RetryDispatcher() {
        lastSendTime = SystemClock.elapsedRealtime();
    }

    private static class InstanceHolder {
        /**
         * Created on first submit; class initialization makes the creation happen exactly once
         * across threads.
         */
        final static RetryDispatcher instance = new RetryDispatcher();
    }

    public static void submit(final Context context, final UpdateEvent event) {
        getInstance().enqueue(context.getApplicationContext(), event);
    }

    static private RetryDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    final void shutdown() {
        // Pending events are discarded, not sent.
        drainPending(); // 清空待发送队列
        executor.shutdownNow();
    }

    private List<UpdateEvent> drainPending() {
        synchronized (lock) {
            List<UpdateEvent> old = pending;
            pending = new ArrayList<UpdateEvent>();
            return old;
        }
    }

    private void enqueue(final Context context, final UpdateEvent event) {
        // A null event yields a null list, which still schedules an immediate send of whatever is
        // already pending.
        final List<UpdateEvent> events = null == event ? null : new ArrayList<UpdateEvent>(1);
        if (null != events) {
            events.add(event);
        }
        dispatchAt(context, /* attempt */0, events);
    }

    private void dispatchAt(final Context context, final int i, List<UpdateEvent> events) {
        if (i >= retryDelays.size()) {
            return;
        }

        boolean scheduleTask = true;

        if (null != events && events.size() > 0) {
            if (i == 0) {
                // At attempt 0 a new task is scheduled only if the list was empty, or if the last
                // send began at least 25 s ago. Example: a second event arriving 10 s after a send
                // finds a non-empty list and just waits to be drained; at 30 s it gets its own
                // task.
                scheduleTask = appendPending(events);
                long now = SystemClock.elapsedRealtime();
                if (!scheduleTask) {
                    // 队列原本非空：若最近刚发送过，说明已有任务在途，不再调度
                    scheduleTask = now - lastSendTime >= 25 * 1000L;
                }
            } else {
                // Retries put the failed batch back and always schedule.
                appendPending(events);
            }
        }

        if (!scheduleTask) {
            return;
        }

        final Runnable task = new RetryTask(context, i);
        final long delay = retryDelays.get(i);
        handler.postDelayed(task, delay);
    }

    private class RetryTask implements Runnable {

        private Context context;
        private int i;

        RetryTask(final Context context, final int i) {
            this.context = context;
            this.i = i;
        }

        @Override
        public void run() {
            if (executor.isTerminated()) {
                // 很可能上层已经通过这个executor销毁了服务
                return;
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    sendPending();
                }
            });
        }

        /**
         * 判断线程中断
         *
         * @return
         */
        private boolean isInterrupted() {
            if (Thread.currentThread().isInterrupted()) {
                return true;
            }
            return false;
        }

        private void sendPending() {
            if (isInterrupted()) {
                return;
            }
            // Draining takes every pending event, including ones added by later submits, so one
            // send covers them all.
            List<UpdateEvent> events = drainPending();
            if (events.size() <= 0) {
                return;
            }
            lastSendTime = SystemClock.elapsedRealtime();
            if (trySend(context, events)) {
                return; // 投递成功，下一个！
            } else {
                if (isInterrupted()) {
                    // 很可能上层已经通过这个executor销毁了服务
                    return;
                }
                // After the fourth failure i + 1 is 4, so dispatchAt returns at once and the
                // drained batch is not re-added.
                dispatchAt(context, i + 1, events);
            }
        }
    }

    /**
     * 发送一批事件
     *
     * @param context
     * @param events
     * @return 发送成功返回true
     */
    private static boolean trySend(final Context context, List<UpdateEvent> events) {
        UpdateRequest request = UpdateRequest.create(context, events);
        RequestDispatcher.getInstance().send(request, null);
        // Success means the request's code is 10000 once send returns.
        return request.getCode() == 10000;
    }

    /**
     * 把新的事件加入待发送队列
     *
     * @param newEvents
     * @return 加入前队列为空返回true，否则返回false。
     */
    private boolean appendPending(final List<UpdateEvent> newEvents) {
        synchronized (lock) {
            boolean wasEmpty = pending.size() == 0;
            pending.addAll(newEvents);
            return wasEmpty;
        }
    }

}
