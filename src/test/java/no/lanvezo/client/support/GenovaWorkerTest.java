/*
 * Checks GenovaWorker as a task queue tied to an owner object. Calling enqueueTask twice with the
 * same owner gives the same worker, and tasks run in the order they were queued. waitOnQueue
 * blocks until the queue drains. After relinquish, the owner is handed a new worker while the old
 * one finishes its tasks. Tasks record their names in a Vector shared with the worker threads, and
 * each test has a timeout so that a hung queue fails the test instead of blocking.
 */
package no.lanvezo.client.support;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class GenovaWorkerTest {

    /**
     * A Vector, so appends from worker threads are synchronized.
     */
    private final List done = new Vector();

    /**
     * Each task sleeps before it records its name, so a slow task is still running when the test
     * makes its next calls; an interrupt just ends the sleep early.
     */
    private Runnable task(final String name, final long sleep) {
        return new Runnable() {
            public void run() {
                try { Thread.sleep(sleep); } catch (InterruptedException e) { }
                done.add(name);
            }
        };
    }

    @Test(timeout = 10000)
    public void tasksRunInOrderOnOneQueuePerOwner() {
        Object owner = new Object();
        GenovaWorker worker = GenovaWorker.enqueueTask(owner, task("a", 200));
        // The same owner gives back the same worker, so "b" queues behind "a".
        assertSame(worker, GenovaWorker.enqueueTask(owner, task("b", 0)));
        assertNotSame(worker, GenovaWorker.getWorker(new Object()));
        assertTrue(worker.waitOnQueue());
        // "b" is recorded after "a" even though "a" sleeps 200 ms, which shows that both ran in
        // order on one queue.
        assertEquals("[a, b]", done.toString());
        assertTrue(worker.isEmpty());
    }

    @Test(timeout = 10000)
    public void everyWaiterWakesWhenTheQueueEmptiesAndLaterTasksStillRun() throws Exception {
        final GenovaWorker worker = GenovaWorker.enqueueTask(new Object(), task("a", 300));
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < waiters.length; i++) {
            // Two threads wait on the same worker; both must be released when "a" finishes.
            waiters[i] = new Thread() { public void run() { worker.waitOnQueue(); } };
            waiters[i].start();
        }
        for (int i = 0; i < waiters.length; i++) {
            waiters[i].join(3000);
            // Each waiter must have returned within 3 s of the join.
            assertFalse(waiters[i].isAlive());
        }
        // A worker whose queue has emptied still accepts and runs new tasks.
        worker.enqueue(task("b", 0));
        assertTrue(worker.waitOnQueue());
        assertEquals("[a, b]", done.toString());
    }

    @Test(timeout = 10000)
    public void relinquishLetsPendingTasksRunAndGivesTheOwnerANewWorker() throws Exception {
        Object owner = new Object();
        GenovaWorker worker = GenovaWorker.enqueueTask(owner, task("a", 200));
        worker.relinquish();
        GenovaWorker next = GenovaWorker.enqueueTask(owner, task("b", 0));
        // After relinquish, the owner is given a different worker.
        assertNotSame(worker, next);
        next.waitOnQueue();
        worker.waitOnQueue();
        // Polls for up to about 2 s (100 × 20 ms) for the old worker's thread to stop.
        for (int i = 0; i < 100 && worker.isRunning(); i++) Thread.sleep(20);
        assertFalse(worker.isRunning());
        // containsAll is used because "a" and "b" run on separate workers, so their order is not
        // fixed.
        assertTrue(done.containsAll(java.util.Arrays.asList(new String[] {"a", "b"})));
    }
}
