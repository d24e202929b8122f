/*
 * Groups operators under integer ids and runs them together as one synchronised pass on the shared
 * worker. runAsync queues a BackgroundRunner, which takes the collection's lock and picks the
 * operators whose ids were requested, or every operator when none were given. It calls beginSync
 * on all of them, then requestResult on each, then endSync on all. The answers go to the callback
 * once the lock has been released, and because all runners of one collection share that lock, two
 * passes over it never overlap.
 */
package ly.img.android.sdk.operator.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.utils.ThreadUtils;

/**
 * Its a synced Operator collection
 */
public class SyncedOperators {
    /**
     * OperatorSync does not override equals, so adding the same id twice keeps two entries, and
     * both take part in a sync.
     */
    public Set<OperatorSync> operators;
    public Lock lock;

    public SyncedOperators() {
        operators = Collections.synchronizedSet(new HashSet<OperatorSync>());
        lock = new ReentrantLock();
    }

    public void addOperator(int id, Operator operator) {
        OperatorSync operatorSync = new OperatorSync(id, operator);
        operators.add(operatorSync);
    }

    /**
     * The task name comes from this instance's identity hash, so every task queued by one
     * collection carries the same name. Passing no ids gives an empty array, which selects all
     * operators, just as null does.
     */
    public void runAsync(Callback callback, boolean update, Integer... idList) {
        ThreadUtils.getWorker().addTask(new BackgroundRunner("SyncedOperator" + System.identityHashCode(this), this, callback, update, idList));
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public static class BackgroundRunner extends ThreadUtils.ReplaceThreadRunnable {
        public SyncedOperators syncedOperators;
        public boolean update;
        public Callback callback;
        public Integer[] operatorIds;

        public BackgroundRunner(String name, SyncedOperators syncedOperators, Callback callback, boolean update, Integer[] operatorIds) {
            super(name);
            this.syncedOperators = syncedOperators;
            this.callback = callback;
            this.update = update;
            this.operatorIds = operatorIds;
        }

        @Override
        public final void run() {
            try {
                // If the wait is interrupted, the lock is still taken without interruption so the
                // pass stays protected. The thread's interrupt flag is then set again so code
                // further up can still see it.
                syncedOperators.lock.lockInterruptibly();
            } catch (InterruptedException e) {
                e.printStackTrace();
                syncedOperators.lock.lock();
                Thread.currentThread().interrupt();
            }
            Set<OperatorSync> operators;
            // Example: ids 3 and 5 over operators with ids 1, 3 and 4 select only the operator
            // with id 3, and unknown ids are ignored. The result list follows set iteration order,
            // not the order of operatorIds.
            if (operatorIds != null && operatorIds.length != 0) {
                HashSet<Integer> hashSet = new HashSet<Integer>(Arrays.asList(operatorIds));
                operators = new HashSet<OperatorSync>();
                for (OperatorSync e : syncedOperators.operators) {
                    if (hashSet.contains(e.operatorId)) {
                        operators.add(e);
                    }
                }
            } else {
                operators = syncedOperators.operators;
            }
            ArrayList<SyncResult> resultList = new ArrayList<SyncResult>(operators.size());
            // Every selected operator gets beginSync before any result is requested, and endSync
            // only once all results exist. If one of these calls throws, the later calls are
            // skipped and the callback is never reached, but the finally block still releases the
            // lock.
            try {
                for (OperatorSync e : operators) {
                    e.operator.beginSync();
                }
                for (OperatorSync e : operators) {
                    resultList.add(new SyncResult(e.operatorId, e.operator.requestResult(update)));
                }
                for (OperatorSync e : operators) {
                    e.operator.endSync();
                }
            } finally {
                syncedOperators.lock.unlock();
            }
            // Runs on the worker thread, outside the lock.
            callback.onSyncComplete(resultList);
        }
    }

    public static class OperatorSync {
        public int operatorId;
        public Operator operator;

        public OperatorSync(int id, Operator operator) {
            this.operatorId = id;
            this.operator = operator;
        }
    }


    public static class SyncResult {
        public final int operatorId;
        public SourceRequestAnswerI answer;

        private SyncResult(int operatorId, SourceRequestAnswerI answer) {
            this.operatorId = operatorId;
            this.answer = answer;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public SourceRequestAnswerI getAnswer() {
            return answer;
        }
    }


    public interface Callback {
        void onSyncComplete(ArrayList<SyncResult> syncResult);
    }

    public static class NullIdRunnable extends ThreadUtils.SequencedThreadRunnable {

        protected NullIdRunnable() {
            super(null);
        }
    }

}
