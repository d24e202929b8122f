package androidx.fragment.app;

public class FragmentManagerImpl$3$1 implements Runnable {
    public final FragmentManagerImpl$3 this$1;

    public FragmentManagerImpl$3$1(FragmentManagerImpl$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        if (this.this$1.val$b.e() != null) {
            this.this$1.val$b.R(null);
            FragmentManagerImpl fragmentManagerImpl = this.this$1.this$0;
            Fragment fragment = this.this$1.val$b;
            fragmentManagerImpl.S0(fragment, fragment.l(), 0, 0, false);
        }
    }
}
