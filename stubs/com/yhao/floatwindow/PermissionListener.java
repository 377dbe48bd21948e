// Stand-in for the FloatWindow library's permission listener (not available here): overlay permission outcome.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
