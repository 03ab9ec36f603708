// Stand-in for the ByteDance AppLog SDK, which no registry serves here: just what XHADMethod calls.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
