/*
 * Carries one call's outcome: errno (0 means success, default -101), the payload in data, and an
 * optional extra value.
 */
package com.welnenix.yangsheng.classroom.net;

public class Result<T> {
    public int errno;
    public T data;
    public Object extra; //可用来存放一个额外的信息

    public Result() {
        errno = -101;
    }

    public Result(int error, T data) {
        this.errno = error;
        this.data = data;
    }

    public boolean isSuccess() {
        return errno == 0;
    }
}
