// Stand-in for the ByteDance AppLog SDK, which no registry serves here: just what XHADMethod calls.
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable throwable);
}
